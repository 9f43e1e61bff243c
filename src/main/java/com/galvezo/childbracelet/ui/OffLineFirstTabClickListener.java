/*
 * Shows offline tab 1 and moves the pager to page 0; tab numbers here start at 1, while pager
 * indexes start at 0.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

class OffLineFirstTabClickListener implements View.OnClickListener {
    final OffLineActivity offLineActivity;

    OffLineFirstTabClickListener(OffLineActivity activity) {
        offLineActivity = activity;
    }

    @Override
    public void onClick(View v) {
        offLineActivity.showTab(1);
        offLineActivity.viewPager.setCurrentItem(0);
    }
}
