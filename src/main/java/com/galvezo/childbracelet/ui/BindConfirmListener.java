/*
 * Handles the confirm button of the bind dialog. It clears the pending flag, records the device
 * address on the activity and starts the activity's service intent with order 1. It then asks the
 * server through ServerClient to bind that address to the current user's IMEI, and bindHandler
 * gets the reply.
 */
package com.galvezo.childbracelet.ui;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;

import com.galvezo.childbracelet.util.ServerClient;

class BindConfirmListener implements DialogInterface.OnClickListener{
	private final BluetoothDevice device;
	final DeviceClickListener clickListener;
	
	BindConfirmListener( DeviceClickListener clickListener,BluetoothDevice device){
		this.clickListener = clickListener;
		this.device = device;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		clickListener.adapter.activity.app.setPendingFlag(false);
		clickListener.adapter.activity.bindingAddress = device.getAddress();
		// The service intent is reused from the activity, so this overwrites any "order" an
		// earlier start put on it.
		clickListener.adapter.activity.serviceIntent.putExtra("order", 1);
		clickListener.adapter.activity.startService(clickListener.adapter.activity.serviceIntent);
		clickListener.adapter.activity.boundId = device.getAddress();
		new ServerClient().startBindBluetooth("00028", clickListener.adapter.activity.app.getCurrentUser().getImei(),
				device.getAddress(), "ON",clickListener.adapter.activity.bindHandler,clickListener.adapter.activity);
	}

}
