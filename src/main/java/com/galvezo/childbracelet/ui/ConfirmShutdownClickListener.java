/*
 * Confirms remote shutdown: if a device id is known it starts a request with command 00021 and
 * sub-code 13, then closes the dialog either way.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

class ConfirmShutdownClickListener implements View.OnClickListener {
	final HandleSetActivity activity;

	ConfirmShutdownClickListener(HandleSetActivity activity, AlertDialog dialog_sendtext) {
		this.activity = activity;
		this.dialog = dialog_sendtext;
	}

	private final AlertDialog dialog;

	@Override
	public void onClick(View v) {
		if (activity.deviceId != null) {
			new HandleSetRequestThread(activity, 13, "00021", activity.deviceId).start();
		}
		dialog.dismiss();
	}

}
