/*
 * Starts a HandleSetRequestThread with command 00017, the current deviceId and the text typed in
 * msgEdit, then dismisses the dialog. Without a deviceId, nothing is started.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

class SendTextClickListener implements View.OnClickListener {

	final HandleSetActivity activity;

	SendTextClickListener(HandleSetActivity activity, AlertDialog dialog_sendtext) {
		this.activity = activity;
		this.dialog = dialog_sendtext;
	}

	private final AlertDialog dialog;

	@Override
	public void onClick(View v) {
		if (activity.deviceId != null) {
			new HandleSetRequestThread(activity, "00017", activity.deviceId, activity.msgEdit.getText()
					.toString()).start();
		}
		dialog.dismiss();
	}

}
