/*
 * Turns messages into OffLineActivity actions on the city id in arg1: what 0 deletes that map, 1
 * pauses its download, and 2 starts it with obj as the city name.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;

class OffLineHandler extends Handler {
    final OffLineActivity offLineActivity;

    OffLineHandler(OffLineActivity activity) {
        offLineActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                offLineActivity.deleteMap(msg.arg1);
                break;
            case 1:
                offLineActivity.pauseDownload(msg.arg1);
                break;
            case 2:
                // cityName is stored on the activity first, and startDownload then gets that
                // stored value.
                offLineActivity.cityName = (String) msg.obj;
                offLineActivity.startDownload(msg.arg1, offLineActivity.cityName);
                break;
        }
    }
}
