/*
 * Stops the LE scan started with MapMainActivity's mLeScanCallback, on the adapter it was given;
 * the scan stops only if that is the same callback object the scan was started with.
 */
package com.galvezo.childbracelet.ui;

import android.bluetooth.BluetoothAdapter;

class StopBleScanTask implements Runnable {
    final MapMainActivity mapActivity;
    private final BluetoothAdapter bluetoothAdapter;

    StopBleScanTask(MapMainActivity activity, BluetoothAdapter adapter) {
        mapActivity = activity;
        bluetoothAdapter = adapter;
    }

    @Override
    public void run() {
        bluetoothAdapter.stopLeScan(mapActivity.mLeScanCallback);
    }
}
