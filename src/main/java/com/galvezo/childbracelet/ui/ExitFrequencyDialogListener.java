/*
 * Writes an info log line, then dismisses the dialog it was built with; no value is read or
 * changed and no request is sent.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

//退出频率
class ExitFrequencyDialogListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	ExitFrequencyDialogListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		Log.i("tag", "退出工作频率");
		dialog.dismiss();
	}
}
