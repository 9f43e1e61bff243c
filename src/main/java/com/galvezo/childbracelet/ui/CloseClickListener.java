/*
 * Closes the step screen when its view is clicked, with no custom transition animation.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final RememberStepActivity activity;

    CloseClickListener(RememberStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
