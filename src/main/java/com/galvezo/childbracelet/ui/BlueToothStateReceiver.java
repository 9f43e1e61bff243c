/*
 * Keeps BlueToothActivity1 in step with adapter state broadcasts and the GATT connection actions.
 * It updates the status text, gattConnected and the app's pending and initialized flags. Adapter
 * changes also drive the service intent: STATE_ON restarts the bound-device connection and scan
 * when bindOn is set, and STATE_OFF sends order 1.
 */
package com.galvezo.childbracelet.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;

/**
 * 广播消息接收器
 */
class BlueToothStateReceiver extends BroadcastReceiver {

	BlueToothStateReceiver(BlueToothActivity1 pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			// A missing EXTRA_STATE yields -103, which matches none of the four states tested
			// below, so the broadcast is ignored.
			final int state = intent.getIntExtra(
					BluetoothAdapter.EXTRA_STATE,
					-103);
			if (state == BluetoothAdapter.STATE_TURNING_ON) {
				activity.updateBluetoothState(true);
			} else if (state == BluetoothAdapter.STATE_ON) {
				// Clearing enableRequested here and in STATE_OFF lets BlueToothSwitchListener
				// accept the next click once its requested change has finished.
				activity.enableRequested = false;
				MyApplication.showToast(
						activity,
						activity.getString(R.string.bluetooth_openOk));
				activity.updateBluetoothState(true);
				// With the bracelet switch on, this sends order 0 with the bound address and
				// starts a LE scan. BlueToothToggleListener takes the same steps when switched on
				// while the adapter is off.
				if (activity.bindOn) {
					activity.statusText
							.setText(activity
									.getString(R.string.bluetooth_bluetoothconnecting));
					activity.serviceIntent.putExtra("order", 0);
					activity.serviceIntent.putExtra("address", activity.boundId);
					activity.startService(activity.serviceIntent);
					activity.scanLeDevice(true);
				}
			} else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
				// Turning off already resets the status, the Bluetooth state view and the pending
				// flag, so STATE_OFF only adds the toast and order 1.
				activity.statusText
						.setText(activity
								.getString(R.string.bluetooth_openbluefirst));
				activity.updateBluetoothState(false);
				activity.app.setPendingFlag(false);
			} else if (state == BluetoothAdapter.STATE_OFF) {
				activity.enableRequested = false;
				MyApplication.showToast(
						activity,
						activity.getString(R.string.bluetooth_blueclosed));
				activity.serviceIntent.putExtra("order", 1);
				activity.startService(activity.serviceIntent);
			}
		} else if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
			// Connecting sets gattConnected, pending and initialized, and a disconnect clears all
			// three.
			activity.statusText.setText(activity
					.getString(R.string.bluetooth_connectinghandle));
			activity.gattConnected = true;
			activity.app.setPendingFlag(true);
			activity.app.setInitialized(true);
		} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
			// blueOpen chooses between the out-of-range and open-Bluetooth-first strings.
			if (activity.blueOpen) {
				activity.statusText.setText(activity
						.getString(R.string.bluetooth_outofblue));
			} else {
				activity.statusText.setText(activity
						.getString(R.string.bluetooth_openbluefirst));
			}
			activity.app.setPendingFlag(false);
			activity.gattConnected = false;
			activity.app.setInitialized(false);
		} else if ("com.example.bluetooth.le.ACTION_GATT_CONNECTEDFLAUT".equals(action)) {
			if (activity.blueOpen) {
				activity.statusText.setText(activity
						.getString(R.string.bluetooth_outofblue));
			} else {
				activity.statusText.setText(activity
						.getString(R.string.bluetooth_openbluefirst));
			}
			// Unlike a disconnect, this failure action clears gattConnected and initialized but leaves
			// the pending flag unchanged.
			activity.gattConnected = false;
			activity.app.setInitialized(false);
		}
	}

	final private BlueToothActivity1 activity;
}
