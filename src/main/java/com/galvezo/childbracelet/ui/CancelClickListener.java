/*
 * Click listener that only dismisses the AlertDialog handed to its constructor, keeping the
 * HandleSetActivity reference beside it.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final HandleSetActivity activity;

	CancelClickListener(HandleSetActivity activity, AlertDialog dialog_sendtext) {
		this.activity = activity;
		this.dialog = dialog_sendtext;
	}

	private final AlertDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
