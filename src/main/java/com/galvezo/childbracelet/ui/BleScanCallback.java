/*
 * Serves as an LE scan callback holding a MapMainActivity reference; onLeScan takes no action on
 * any device it reports.
 */
package com.galvezo.childbracelet.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    final MapMainActivity mapActivity;

    BleScanCallback(MapMainActivity activity) {
        mapActivity = activity;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) // 搜索到的设备的回调
    {
    }
}
