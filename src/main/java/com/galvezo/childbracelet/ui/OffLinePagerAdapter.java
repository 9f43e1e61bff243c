/*
 * Serves OffLineActivity's pageViews list as ViewPager pages, using each view itself as the page
 * key.
 */
package com.galvezo.childbracelet.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class OffLinePagerAdapter extends PagerAdapter {
    final OffLineActivity offLineActivity;

    OffLinePagerAdapter(OffLineActivity activity) {
        offLineActivity = activity;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(offLineActivity.pageViews.get(arg1));
    }

    @Override
    public int getCount() {
        // The page count follows pageViews.size(), so that list must not change without notifying
        // the adapter.
        return offLineActivity.pageViews.size();
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(offLineActivity.pageViews.get(arg1));

        // The view itself is returned as the page object, which isViewFromObject matches by
        // identity.
        return offLineActivity.pageViews.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
