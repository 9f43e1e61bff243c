/*
 * Opens the add-device screen from the device list, passing the team id of the loaded device data,
 * or shows a toast asking for a refresh when that data has not arrived yet.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galvezo.childbracelet.R;

/**
 * 添加设备
 */
class AddDeviceClickListener implements View.OnClickListener
{
    final MachineListActivity activity;

    AddDeviceClickListener(MachineListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent i = new Intent(activity, AddActivity.class);
        // Both checks cover a click before the device request has returned; getTeamsId() is
        // appended to "" so the extra is stored as a String.
        if (activity.deviceList != null && activity.deviceList.getUserDevicesObj() != null)
        {
            i.putExtra("Teams_id",
                       activity.deviceList.getUserDevicesObj().getTeamsId() + "");
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        else
        {

            Toast.makeText(activity, "操作失败，请重新刷新", Toast.LENGTH_LONG).show();
        }
    }
}
