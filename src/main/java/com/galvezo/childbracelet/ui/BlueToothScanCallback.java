/*
 * Receives BLE scan results and posts each device to the UI thread as a
 * BluetoothDeviceAddRunnable, which touches the list adapter; rssi and scanRecord are ignored.
 */
package com.galvezo.childbracelet.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class BlueToothScanCallback implements BluetoothAdapter.LeScanCallback {

	BlueToothScanCallback(BlueToothActivity1 pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onLeScan(final BluetoothDevice device, final int rssi,
			final byte[] scanRecord) {
		activity.runOnUiThread(new BluetoothDeviceAddRunnable(this, device));
	}

	final BlueToothActivity1 activity;
}
