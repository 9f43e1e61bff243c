package com.galvezo.childbracelet.ui;

import android.bluetooth.BluetoothDevice;

import com.galvezo.childbracelet.R;

class BluetoothDeviceAddRunnable implements Runnable {

	BluetoothDeviceAddRunnable(BlueToothScanCallback pHandler, BluetoothDevice pDevice) {
		handler = pHandler;
		device = pDevice;
	}
	
	@Override
	public void run() {
		// Only devices whose name equals the bluetooth_ZG009 string are listed, and unnamed
		// devices are skipped. Every matching scan report reaches addDevice.
		if (device != null
				&& device.getName() != null
				&& device.getName().equals(
						handler.activity.getString(R.string.bluetooth_ZG009))) {
			handler.activity.deviceAdapter.addDevice(device);
			handler.activity.deviceAdapter.notifyDataSetChanged();
		}
	}

	final BlueToothScanCallback handler;
	private final BluetoothDevice device;
}
