/*
 * Closes OffLineActivity on click with a slide-from-left transition.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

class OffLineBackClickListener implements View.OnClickListener {
    final OffLineActivity offLineActivity;

    OffLineBackClickListener(OffLineActivity activity) {
        offLineActivity = activity;
    }

    @Override
    public void onClick(View v) {
        offLineActivity.finish();
        // Called right after finish() so this exit plays the reverse of the forward slide.
        offLineActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
