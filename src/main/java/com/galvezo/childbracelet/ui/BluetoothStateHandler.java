/*
 * Turns codes 0 and 1, the ones BluetoothEventReceiver posts on GATT connect and disconnect, into
 * UI state. Code 0 shows a toast, sets the initialized flag and shows the on icon; code 1 clears
 * the flag and shows the off icon; other codes are ignored.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;

class BluetoothStateHandler extends Handler {
    final MapMainActivity activity;

    BluetoothStateHandler(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            MyApplication.showToast(activity, activity.getString(R.string.bluetooth_connectinghandle));
            activity.app.setInitialized(true);
            activity.connectEnableIcon.setBackgroundResource(R.drawable.connectenable_on);
        } else if (message.what == 1) {
            activity.app.setInitialized(false);
            activity.connectEnableIcon.setBackgroundResource(R.drawable.connectenable_off);
        }
    }
}
