/*
 * Only dismisses the dialog it was built with; every setting on the activity keeps its current
 * value and no request is started.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissAutoMonitorDialogListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	DismissAutoMonitorDialogListener(HandleSetMessageHandler outer, AlertDialog dialog)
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
