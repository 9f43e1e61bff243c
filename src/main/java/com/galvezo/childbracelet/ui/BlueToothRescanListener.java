/*
 * Dialog button handler that calls scanWithDialog(true) on the activity, restarting the device
 * scan from a dialog.
 */
package com.galvezo.childbracelet.ui;

import android.content.DialogInterface;

class BlueToothRescanListener implements DialogInterface.OnClickListener {

	BlueToothRescanListener(BlueToothActivity1 pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.scanWithDialog(true);
	}

	final BlueToothActivity1 activity;
}
