/*
 * Refresh button on the device list: starts the activity's refresh animation and asks it to
 * request the device list again.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

/**
 * 刷新
 */
class MachineListRefreshListener implements View.OnClickListener
{
    final MachineListActivity activity;

    MachineListRefreshListener(MachineListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.startRefreshAnimation();
        activity.requestDevices();
    }
}
