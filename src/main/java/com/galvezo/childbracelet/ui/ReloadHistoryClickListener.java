/*
 * Refresh button on the history map: starts the activity's refresh animation and requests the
 * track again for the date held in dateString.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

/**
 * 刷新
 */
class ReloadHistoryClickListener implements View.OnClickListener
{
    final MapHistoryActivity activity;

    ReloadHistoryClickListener(MapHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.startRefreshAnimation();
        activity.requestHistory(activity.dateString);
    }
}
