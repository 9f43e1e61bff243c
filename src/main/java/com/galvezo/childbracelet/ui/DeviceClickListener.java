/*
 * Opens a confirmation dialog when a device row is tapped. Its positive button passes this
 * listener and the tapped device to a BindConfirmListener, and the cancel button only closes the
 * dialog.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.galvezo.childbracelet.R;

class DeviceClickListener implements View.OnClickListener{
	/**
	 * Package-visible so BindConfirmListener can reach the activity through adapter.activity.
	 */
	final DeviceListAdapter adapter;
	private final BluetoothDevice device;
	DeviceClickListener(DeviceListAdapter adapter, BluetoothDevice device){
		this.adapter = adapter;
		this.device = device;
	}

	@Override
	public void onClick(View view) {
			new AlertDialog.Builder(adapter.activity)
			.setTitle(adapter.activity.getString(R.string.bluetooth_tip))
			.setMessage(adapter.activity.getString(R.string.bluetooth_bindsure))
			.setPositiveButton(adapter.activity.getString(R.string.bluetooth_sure), 
					new BindConfirmListener(this,device))
			.setNegativeButton(adapter.activity.getString(R.string.bluetooth_cancel),null)
			.show();
	}

}
