package com.galvezo.childbracelet.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tabs in step with a swiped page: page p lights tab p+1, as the tab listeners do.
 */
class OfflinePageChangeListener implements ViewPager.OnPageChangeListener {
    final OffLineActivity offLineActivity;

    OfflinePageChangeListener(OffLineActivity activity) {
        offLineActivity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        offLineActivity.showTab(position + 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
