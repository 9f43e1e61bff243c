/*
 * Leaves the history map screen on click and plays a slide-left-in, slide-right-out transition,
 * the reverse of the slide used when screens open.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

/**
 * 离开活动
 */
class CloseMapHistoryListener implements View.OnClickListener
{
    final MapHistoryActivity activity;

    CloseMapHistoryListener(MapHistoryActivity activity)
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
