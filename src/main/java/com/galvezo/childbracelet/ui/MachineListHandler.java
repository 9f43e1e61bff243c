/*
 * Handles results on the main thread for the device list screen, and every message first dismisses
 * the progress dialog. Message 0 shows a text toast. Message 1 carries the device list reply; it
 * is stored, checked for an error or an empty result, and otherwise used to refresh the selected
 * tab, the app-wide device info and the three counters. Message 2 carries a plain reply to another
 * command; on success it starts a device query with command 30001 through this screen's handler.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.BaseObj;
import com.galvezo.childbracelet.model.DeviceListObj;
import com.galvezo.childbracelet.util.ServerClient;

/**
 * 消息处理
 */
class MachineListHandler extends Handler
{
    final MachineListActivity activity;

    MachineListHandler(MachineListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // The dialog may be null when no request showed one, so it is checked first.
        if (activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
        }
        switch (message.what)
        {
            case 0:
            {
                String s = (String)message.obj;
                MyApplication.showToast(activity, s);
                break;
            }
            case 1:// 请求我的设备
                // The reply is stored before it is checked, so the add and search listeners see
                // even an error reply and rely on their own getUserDevicesObj null checks.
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
                    else
                    {
                        // Re-runs the activity's click handling for the currently selected tab
                        // once the new list is stored.
                        activity.onClick(activity.tabs.get(activity.selectedTab));
                        activity.app.setDeviceInfo(activity.deviceList);
                        // The counts are passed in the order total, online, offline, each the size
                        // of its list.
                        activity.updateCounts(
                                activity.deviceList.getUserDevicesObj().getUserEndObjs().size(),
                                activity.deviceList.getUserDevicesObj().getUserEndsOnline().size(),
                                activity.deviceList.getUserDevicesObj().getUserEndsOffline().size());
                    }
                }
                break;
            case 2: {
                BaseObj obj =  (BaseObj) message.obj;
                if(obj.getRet()!=0){
                    MyApplication.showToast(activity, obj.getMsg());
                }else {
                    // A user id of -1 skips the re-query, since no user is set to query for.
                    if(obj.getRet()==0&&activity.app.getUserId()!=-1){
                        if(NetworkUtil.isNetworkAvailable(activity)){
                            ServerClient serverClient = new ServerClient();
                            serverClient.startDeviceQuery("30001", activity.app.getUserId(), activity.handler, activity);
                            // The return skips the network toast below, which is reached only when
                            // no network is available.
                            return;
                        }
                        MyApplication.showToast(activity,
                                activity.getString(R.string.network_false));
                    }

                }
            }
                break;
            default:
                break;
        }
    }
}
