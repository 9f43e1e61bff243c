/*
 * Reacts to Bluetooth broadcasts for the map screen, and only while the app's visible flag is set.
 * Adapter state changes start or stop the bracelet service through the activity's shared
 * serviceIntent. GATT connect and disconnect broadcasts update the app's pending flag and post
 * code 0 or 1 to the activity's scanHandler, so the UI change happens on that handler's thread.
 */
package com.galvezo.childbracelet.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class BluetoothEventReceiver extends BroadcastReceiver {
    final MapMainActivity activity;

    BluetoothEventReceiver(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (activity.app.isVisibleFlag()) {
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra yields -103, which matches neither STATE_ON nor STATE_OFF, so
                // the event is dropped.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -103);
                if (!activity.stopped) {
                    if (state == BluetoothAdapter.STATE_ON) {
                        // The service and scan start only when the user's Bluetooth switch reads
                        // exactly "ON".
                        if (!activity.app.getCurrentUser().getBlSwitch().equals("0") && activity.app.getCurrentUser().getBlSwitch().equals("ON")) {
                            activity.serviceIntent.putExtra("order", 0);
                            activity.serviceIntent.putExtra("address", activity.app.getCurrentUser().getBlMac());
                            activity.startService(activity.serviceIntent);
                            activity.scanBleDevices(true, activity.myBluetoothAdapter);
                        }
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        activity.app.setPendingFlag(false);
                        // The same intent object is reused, so an address put by an earlier ON
                        // event stays attached to this order 1 request.
                        activity.serviceIntent.putExtra("order", 1);
                        activity.startService(activity.serviceIntent);
                    }
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                activity.app.setPendingFlag(true);
                Message msg = new Message();
                msg.what = 0;
                activity.scanHandler.sendMessage(msg);
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                activity.app.setPendingFlag(false);
                Message msg = new Message();
                msg.what = 1;
                activity.scanHandler.sendMessage(msg);
            }
        }
    }
}
