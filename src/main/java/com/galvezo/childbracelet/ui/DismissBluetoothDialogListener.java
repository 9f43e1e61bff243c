/*
 * Closes the dialog passed to its constructor and does nothing else, so the bluetooth value and
 * every other setting stay unchanged.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

//取消选项选择闹钟模式的监听器
class DismissBluetoothDialogListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	DismissBluetoothDialogListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
