/*
 * Dismisses the dialog it was built with and writes an info log line when clicked; it changes no
 * setting on the activity and sends no request.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

//关闭闹钟对话框
class AlarmOffDialogListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	AlarmOffDialogListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		Log.i("tag", "闹钟-关");
	}
}
