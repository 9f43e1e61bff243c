/*
 * When its preset label is tapped, replaces the naming dialog's text with the school string
 * resource. The text reaches the activity only after confirm.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;
import android.widget.EditText;

import com.galvezo.childbracelet.R;

class PresetSchoolClickListener implements View.OnClickListener {
    final AddressPresetClickListener owner;
	private final EditText editText;

	PresetSchoolClickListener(AddressPresetClickListener owner, EditText editText) {
		super();
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		editText.setText(owner.activity.getString(R.string.school));
	}
}
