/*
 * Relays GATT callbacks to BluetoothLeService1: characteristic changes and successful reads are
 * rebroadcast as ACTION_DATA_AVAILABLE, and successful service discovery as
 * ACTION_GATT_SERVICES_DISCOVERED. Connection changes set service.connectionState, broadcast
 * connected or disconnected, and post a message to service.handler. That message is what 0 on
 * connect and what 1 on a disconnect that raises the alarm. The app's pending flag links the two
 * cases: a connect sets it, and the disconnect alarm needs it set with no floating window and no
 * media player active.
 */
package com.galvezo.childbracelet.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.os.Message;

class GattCallback extends BluetoothGattCallback {
	final BluetoothLeService1 service;
	
	GattCallback (BluetoothLeService1 service){
		this.service=service;
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
		}
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		// The state is queried from BluetoothManager for service.device rather than taken from
		// newState. Any other state, such as connecting, changes nothing.
		BluetoothManager bluetoothManager = (BluetoothManager) service.getApplicationContext()
				.getSystemService(service.BLUETOOTH_SERVICE);
		if (bluetoothManager.getConnectionState(service.device,
				BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED) {
			service.connectionState = BluetoothProfile.STATE_CONNECTED;
			service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
			Message message = new Message();
			message.what = 0;
			service.handler.sendMessage(message);
			service.app.setPendingFlag(true);
		} else if (bluetoothManager.getConnectionState(service.device,
				BluetoothProfile.GATT) == BluetoothProfile.STATE_DISCONNECTED) {
			service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
			service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
			// Link lost: play the alarm and show the floating window once
			if (service.windowManager == null && service.mediaPlayer == null
					&& service.app.isPendingFlag()) {
				service.playSosSound();
				Message message = new Message();
				message.what = 1;
				service.handler.sendMessage(message);
			}
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		}
	}
	
}
