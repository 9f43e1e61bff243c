/*
 * Asks the user to confirm rebinding the bracelet. The positive button hands off to
 * BlueToothBindConfirmListener, and the negative button only closes the dialog.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;

/**
 * 绑定 蓝牙 ，方法：重新扫描
 */
class BlueToothBindListener implements View.OnClickListener {

	BlueToothBindListener(BlueToothActivity1 pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onClick(View v) {
		// 检测设备是否支持蓝牙
		if (activity.hasBluetooth) {
			if (activity.bleSupported) {
				new AlertDialog.Builder(activity).setTitle(
						activity.getString(R.string.bluetooth_tip))
						.setMessage(activity.getString(R.string.bluetooth_bindagain))
						.setPositiveButton(
								activity.getString(R.string.bluetooth_sure),
								new BlueToothBindConfirmListener(this))
						.setNegativeButton(
								activity.getString(R.string.bluetooth_cancel),
								null).show();
			} else {
				MyApplication
						.showToast(
								activity,
								activity.getString(R.string.bluetooth_bluetoothCannot));
			}
		}
	}
	
	final BlueToothActivity1 activity;
}
