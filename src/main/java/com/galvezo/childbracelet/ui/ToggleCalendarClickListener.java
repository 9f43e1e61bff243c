/*
 * Opens the date popup on every click and flips the title arrow. When loaded is true it shows the
 * up arrow and clears the flag; otherwise it shows the down arrow and sets the flag.
 */
package com.galvezo.childbracelet.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.galvezo.childbracelet.R;

class ToggleCalendarClickListener implements View.OnClickListener {

    final RememberStepActivity activity;

    ToggleCalendarClickListener(RememberStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new StepCalendarPopupWindow(activity, activity, activity.titleText);
        // Here loaded only tracks the arrow direction. The day listener resets the arrow to down
        // when a date is picked without changing this flag, so the two can fall out of step.
        if (activity.loaded) {
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.arr_up);
            activity.arrowImage.setBackgroundDrawable(drawable);
            activity.loaded = false;
        } else {
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.arr_down);
            activity.arrowImage.setBackgroundDrawable(drawable);
            activity.loaded = true;
        }
    }
}
