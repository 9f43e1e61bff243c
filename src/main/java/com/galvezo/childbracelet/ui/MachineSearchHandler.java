/*
 * Handles results on the main thread for the device search screen. Message 0 shows its text as a
 * toast. Message 1 stores the device list reply on the activity, then shows the server message
 * when ret is nonzero or a no-content notice when flag is 0. Other codes are ignored.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.DeviceListObj;

/**
 * 消息处理
 */
class MachineSearchHandler extends Handler
{
    final MachineSearchActivity activity;

    MachineSearchHandler(MachineSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 0:
            {
                String s = (String)message.obj;
                MyApplication.showToast(activity, s);
                break;
            }
            case 1:// 请求我的设备
                // The reply replaces any earlier list even when it carries an error or no content.
                activity.deviceList = (DeviceListObj)message.obj;
                if (activity.deviceList.getRet() != 0)
                {
                    MyApplication.showToast(activity, activity.deviceList.getMsg());
                }
                else
                {
                    if (activity.deviceList.getFlag() == 0)
                    {
                        MyApplication.showToast(activity, activity.getString(R.string.mapmain_nocontent));
                    }
                }
                break;
            default:
                break;
        }
    }
}
