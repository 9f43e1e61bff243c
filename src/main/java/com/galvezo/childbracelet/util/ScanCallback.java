/*
 * LE scan callback holding a BluetoothLeService1 reference; its onLeScan body is empty, so scan
 * results are not passed on.
 */
package com.galvezo.childbracelet.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class ScanCallback implements BluetoothAdapter.LeScanCallback{
	final BluetoothLeService1 service;
	ScanCallback(BluetoothLeService1 service){
		this.service=service;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
	}
}
