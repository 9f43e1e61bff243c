/*
 * Confirm button of the phone-number dialog: on click it reads the six phone fields of the owning
 * handler's activity. It passes them, with the device id and the fixed code "00011", to a new
 * HandleSetRequestThread and starts it. It then dismisses the dialog without waiting for the
 * request's result.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

  class ConfirmPhoneClickListener implements View.OnClickListener{
	final HandleSetMessageHandler owner;
	private final AlertDialog dialog;
	
	ConfirmPhoneClickListener(HandleSetMessageHandler owner , AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		Log.i("tag", "确认设置亲情号码");
		Log.d("tag", "phone1"+owner.activity.phoneEdit1.getText().toString());
		HandleSetRequestThread requestThread = new HandleSetRequestThread(
				owner.activity, "00011", owner.activity.deviceId,owner.activity.phoneEdit1.getText().toString() ,
				owner.activity.phoneEdit2.getText().toString(), owner.activity.phoneEdit3.getText().toString(), owner.activity.phoneEdit4.getText().toString(),
				owner.activity.phoneEdit5.getText().toString(), owner.activity.phoneEdit6.getText().toString());
		requestThread.start();
		dialog.dismiss();
	}

}
