/*
 * Flips the bracelet link on or off, keeping bindOn, the current user's blSwitch and the switch
 * image in step. Switching off clears the pending flag and sends order 1 to the service. Switching
 * on starts a scan and sends order 0 with the bound address, but only while the adapter is
 * enabled.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

/**
 * 与蓝牙建立通讯 -> 打开或关闭手环，切换
 */
class BlueToothToggleListener implements View.OnClickListener {

	BlueToothToggleListener(BlueToothActivity1 pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.bindOn) {
			activity.app.setPendingFlag(false);
			activity.bindOn = false;
			activity.app.getCurrentUser().setBlSwitch("OFF");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.serviceIntent.putExtra("order", 1);
			activity.startService(activity.serviceIntent);
			activity.statusText
					.setText(activity.getString(R.string.bluetooth_closedhandle));
			activity.switchImg.setBackgroundResource(R.drawable.bl_off);
		} else {
			activity.bindOn = true;
			activity.app.getCurrentUser().setBlSwitch("ON");
			activity.switchImg.setBackgroundResource(R.drawable.bl_on);
			// If the adapter is off, BlueToothStateReceiver's STATE_ON branch later does the scan
			// and service start, because bindOn is already true.
			if (activity.bluetoothAdapter.isEnabled()) {
				activity.statusText
						.setText(activity
								.getString(R.string.bluetooth_bluetoothconnecting));
				activity.scanLeDevice(true);
				activity.serviceIntent.putExtra("order", 0);
				activity.serviceIntent.putExtra("address", activity.boundId);
				activity.startService(activity.serviceIntent);
			} else {
				activity.statusText
						.setText(activity
								.getString(R.string.bluetooth_openbluefirst));
			}
		}
	}
	
	final private BlueToothActivity1 activity;
}
