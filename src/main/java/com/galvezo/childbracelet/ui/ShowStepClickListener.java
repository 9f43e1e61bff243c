/*
 * Switches the card to the step view. It shows the first image, the stored step count, and a
 * detail line built from the step message, the mileage and the meter word, matching what the
 * handler shows after a successful fetch.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

class ShowStepClickListener implements View.OnClickListener {

    final RememberStepActivity activity;

    ShowStepClickListener(RememberStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //显示步数恢复图片
        activity.imageView2.setVisibility(View.INVISIBLE);
        activity.imageView3.setVisibility(View.INVISIBLE);
        activity.imageView1.setVisibility(View.VISIBLE);
        activity.stepCountText.setText(activity.steps);
        activity.text22.setText(activity.getString(R.string.step));
        activity.text4.setText(activity.getString(R.string.step_msg) + activity.mileage + activity.getString(R.string.meter));
    }
}
