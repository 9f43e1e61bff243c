/*
 * Closes the preset dialog from its cancel label and leaves the activity's nameText unchanged, so
 * any typed text is dropped.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final AddressPresetClickListener owner;
	private final AlertDialog dialog;

	DialogDismissListener(AddressPresetClickListener owner, AlertDialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
