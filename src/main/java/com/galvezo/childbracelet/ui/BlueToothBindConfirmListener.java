/*
 * Positive-button handler for the rebind dialog that BlueToothBindListener raises; it reaches the
 * activity through that listener's activity field.
 */
package com.galvezo.childbracelet.ui;

import android.content.DialogInterface;
import android.view.View;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;

class BlueToothBindConfirmListener implements DialogInterface.OnClickListener {

	BlueToothBindConfirmListener(BlueToothBindListener pListener) {
		listener = pListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 确定，进行操作
		if (!listener.activity.bluetoothAdapter.isEnabled()) {
			MyApplication.showToast(listener.activity,
					listener.activity.getString(R.string.bluetooth_openbluefirst));
		} else {
			// A discovery in progress first gets scanWithDialog(false). The pending flag is then
			// cleared, order 1 goes to the service, and the device list replaces itemLayout before
			// the new scan.
			if (listener.activity.bluetoothAdapter.isDiscovering()) {
				listener.activity.scanWithDialog(false);
			}
			listener.activity.app.setPendingFlag(false);
			listener.activity.serviceIntent.putExtra("order", 1);
			listener.activity.startService(listener.activity.serviceIntent);
			listener.activity.deviceList.setVisibility(View.VISIBLE);
			listener.activity.itemLayout.setVisibility(View.GONE);
			listener.activity.scanWithDialog(true);
		}
	}

	final private BlueToothBindListener listener;
}
