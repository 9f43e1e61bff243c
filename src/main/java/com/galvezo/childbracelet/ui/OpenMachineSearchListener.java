package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.view.View;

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
        // 进入搜索设备界面
        Intent intent = new Intent(activity, MachineSearchActivity.class);
        intent.putExtra("deviceListObj", activity.deviceList);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
