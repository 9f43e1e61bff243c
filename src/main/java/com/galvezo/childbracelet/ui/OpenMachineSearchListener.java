/*
 * Opens the device search screen with the loaded device list passed as an intent extra. If the
 * list or its user device data has not arrived yet, it shows a toast asking for a refresh instead.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galvezo.childbracelet.R;

/**
 * 搜索
 */
class OpenMachineSearchListener implements View.OnClickListener
{
    final MachineListActivity activity;

    OpenMachineSearchListener(MachineListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.deviceList == null || activity.deviceList.getUserDevicesObj() == null) {
            Toast.makeText(activity, "操作失败，请重新刷新", Toast.LENGTH_LONG).show();
            return;
        }
        // 进入搜索设备界面
        Intent intent = new Intent(activity, MachineSearchActivity.class);
        intent.putExtra("deviceListObj", activity.deviceList);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
