/*
 * Closes the remote-shutdown confirmation dialog without sending any request; the cancel is only
 * written to the log.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

class CancelShutdownClickListener implements View.OnClickListener {
	final HandleSetActivity activity;

	CancelShutdownClickListener(HandleSetActivity activity, AlertDialog dialog_sendtext) {
		this.activity = activity;
		this.dialog = dialog_sendtext;
	}

	private final AlertDialog dialog;

	@Override
	public void onClick(View v) {

		dialog.dismiss();
		Log.i("tag", "远程关机-关");
	}

}
