/*
 * Either asks the system to enable Bluetooth or disables it directly. Before disabling, it resets
 * the status text, the state view and the pending flag. Devices without BLE only get a toast.
 */
package com.galvezo.childbracelet.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;

/**
 * 打开或关闭蓝牙 -> 打开、关闭、未检测到蓝牙
 */
class BlueToothSwitchListener implements View.OnClickListener {

	BlueToothSwitchListener(BlueToothActivity1 pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.bleSupported) {
			// enableRequested blocks repeat clicks until BlueToothStateReceiver clears it on
			// STATE_ON or STATE_OFF, so one change at a time is in flight.
			if (!activity.enableRequested) {
				activity.enableRequested = true;
				if (!activity.bluetoothAdapter.isEnabled()) {
					Intent enableBtIntent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_ENABLE);
					activity.startActivityForResult(enableBtIntent, 1);
				} else {
					activity.statusText
							.setText(activity
									.getString(R.string.bluetooth_openbluefirst));
					activity.updateBluetoothState(false);
					activity.app.setPendingFlag(false);
					activity.bluetoothAdapter.disable();
				}
			}
		} else {
			MyApplication.showToast(
					activity,
					activity.getString(R.string.bluetooth_bluetoothCannot));
		}
	}

	final private BlueToothActivity1 activity;
}
