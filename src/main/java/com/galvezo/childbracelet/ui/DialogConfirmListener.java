/*
 * Called by the preset dialog's confirm label. It copies the field's text into the activity's
 * nameText, which SetSafeZoneSaveListener later sends as the zone name, and then closes the
 * dialog.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class DialogConfirmListener implements View.OnClickListener {
    final AddressPresetClickListener owner;
	private final EditText editText;
	private final AlertDialog dialog;

	DialogConfirmListener(AddressPresetClickListener owner, EditText editText,
			AlertDialog dialog) {
		super();
		this.owner = owner;
		this.editText = editText;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.activity.nameText.setText(editText.getText().toString());
		dialog.dismiss();
	}
}
