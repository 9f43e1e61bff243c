/*
 * Closes the person screen on click and replaces the default exit animation with a
 * slide-in-from-left, slide-out-to-right transition.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

class BackClickListener implements View.OnClickListener {

    final PersonActivity activity;

    BackClickListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }
}
