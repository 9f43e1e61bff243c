/*
 * Requests one realtime device location from the server on click, using the bound device's IMEI
 * and sending the reply to the activity's messageHandler; without a network it only shows a toast.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.ServerClient;

class MapRefreshClickListener implements View.OnClickListener {
    final MapMainActivity activity;

    MapRefreshClickListener(MapMainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            new ServerClient().startRealtimeLocation("00020", activity.deviceBinding.getImei(), activity.messageHandler, activity);
        } else {
            MyApplication.showToast(activity, activity.getString(R.string.network_false));
        }
    }
}
