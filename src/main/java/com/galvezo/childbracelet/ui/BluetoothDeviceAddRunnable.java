/*
 * Runs on the UI thread to add one scanned device to the activity's device adapter and refresh the
 * list.
 */
package com.galvezo.childbracelet.ui;

import android.bluetooth.BluetoothDevice;

import com.galvezo.childbracelet.R;

class BluetoothDeviceAddRunnable implements Runnable {

	BluetoothDeviceAddRunnable(BlueToothScanCallback pCallback, BluetoothDevice pDevice) {
		callback = pCallback;
		device = pDevice;
	}
	
	@Override
	public void run() {
		// Only devices whose name equals the bluetooth_ZG009 string are listed; null devices and
		// nameless ones are dropped.
		if (device != null
				&& device.getName() != null
				&& device.getName().equals(
						callback.activity.getString(R.string.bluetooth_ZG009))) {
			callback.activity.deviceAdapter.addDevice(device);
			callback.activity.deviceAdapter.notifyDataSetChanged();
		}
	}

	final BlueToothScanCallback callback;
	private final BluetoothDevice device;
}
