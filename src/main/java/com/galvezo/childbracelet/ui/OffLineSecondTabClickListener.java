/*
 * Shows offline tab 2 and moves the pager to page 1, the same pairing the list click listeners
 * use.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

class OffLineSecondTabClickListener implements View.OnClickListener {
    final OffLineActivity offLineActivity;

    OffLineSecondTabClickListener(OffLineActivity activity) {
        offLineActivity = activity;
    }

    @Override
    public void onClick(View v) {
        offLineActivity.showTab(2);
        offLineActivity.viewPager.setCurrentItem(1);
    }
}
