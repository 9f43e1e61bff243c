/*
 * Holds the activity rather than the message handler, and on click only dismisses its dialog,
 * leaving every setting as it was.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissHandleDialogListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetActivity activity;

	DismissHandleDialogListener(HandleSetActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
