/*
 * Switches the step screen's card to the calorie view. Only the second image stays visible, the
 * large number shows the stored calorie string, the caption gets the card text and the detail line
 * is cleared.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

class ResetCardClickListener implements View.OnClickListener {

    final RememberStepActivity activity;

    ResetCardClickListener(RememberStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //点击卡片恢复图片
        activity.imageView2.setVisibility(View.VISIBLE);
        activity.imageView1.setVisibility(View.INVISIBLE);
        activity.imageView3.setVisibility(View.INVISIBLE);
        activity.stepCountText.setText(activity.calorie);
        activity.text22.setText(activity.getString(R.string.card));
        activity.text4.setText("");
    }
}
