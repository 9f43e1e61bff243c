/*
 * Handles a cancel button: it writes an info log line and then dismisses the dialog it was built
 * with, changing nothing and sending no request.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

//取消设置亲情号码对话框监听器
class CancelPhoneDialogListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	CancelPhoneDialogListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		Log.i("tag", "取消设置亲情号码");
		dialog.dismiss();
	}
}
