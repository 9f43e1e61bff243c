/*
 * Dispatches the map screen's messages by code. Code 0 shows an error string, 1 takes an
 * ItemDeviceObj of device status, and 2 and 3 take a BaseObj and toast either a fixed success text
 * or the server's msg. Code 4 starts a new location request that passes activity.messageHandler to
 * ServerClient, and together with MapRefreshTimerTask this forms the periodic refresh loop.
 * Unknown codes are ignored.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.BaseObj;
import com.galvezo.childbracelet.model.ItemDeviceObj;
import com.galvezo.childbracelet.util.ServerClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapMessageHandler extends Handler {
    final MapMainActivity activity;

    MapMessageHandler(MapMainActivity mapMainActivity) {
        this.activity = mapMainActivity;

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The obj for code 0 must be a String; any other type makes this cast throw.
                String errorMessage = (String) msg.obj;
                MyApplication.showToast(activity, errorMessage);
                break;
            case 1:
                // The list is cached even when ret is non-zero or flag is 0, and the locate,
                // safe-zone and marker listeners read this cached copy.
                activity.deviceStatusList = (ItemDeviceObj) msg.obj;
                if (activity.deviceStatusList.getRet() != 0) {
                    MyApplication.showToast(activity, activity.deviceStatusList.getMsg());
                } else if (activity.deviceStatusList.getFlag() == 0) {
                    MyApplication.showToast(activity, activity.getString(R.string.mapmain_nocontent));
                } else {
                    // The first entry is treated as the current device location, and the step
                    // count, status panel, map centre and reverse geocode all use it.
                    activity.stepCountText.setText(activity.deviceStatusList.getDeviceLocations().get(0).getStep() + activity.getString(R.string.step));
                    activity.updateDeviceStatus(activity.deviceStatusList.getDeviceLocations().get(0));
                    activity.moveMapTo(activity.deviceStatusList.getDeviceLocations().get(0).getLatitude(), activity.deviceStatusList.getDeviceLocations().get(0).getLongitude(), false);
                    if (activity.geoCoder != null) {
                        activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(new LatLng(activity.deviceStatusList.getDeviceLocations().get(0).getLatitude(), activity.deviceStatusList.getDeviceLocations().get(0).getLongitude())));
                    }
                }
                break;
            case 2:
                BaseObj recallResult = (BaseObj) msg.obj;
                if (recallResult.getRet() != 0) {
                    MyApplication.showToast(activity, recallResult.getMsg());
                } else {
                    MyApplication.showToast(activity, activity.getString(R.string.mapmain_locaioncall));
                }
                break;
            case 3:
                BaseObj callResult = (BaseObj) msg.obj;
                if (callResult.getRet() != 0) {
                    MyApplication.showToast(activity, callResult.getMsg());
                } else {
                    MyApplication.showToast(activity, activity.getString(R.string.mapmain_phonecall));
                }
                break;
            case 4:
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    new ServerClient().startLocationTask("00004", activity.deviceBinding.getImei(), 0, activity.messageHandler, activity);
                } else {
                    MyApplication.showToast(activity, activity.getString(R.string.network_false));
                }
                break;
            default:
                break;
        }
    }
}
