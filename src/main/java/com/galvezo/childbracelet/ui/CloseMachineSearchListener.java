/*
 * Closes the device search screen on click and plays a slide-left-in, slide-right-out transition,
 * the reverse of the one the list screen uses to open it.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

/**
 * 关闭界面
 */
class CloseMachineSearchListener implements View.OnClickListener
{
    final MachineSearchActivity activity;

    CloseMachineSearchListener(MachineSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
