package com.galvezo.childbracelet.ui;

import android.view.View;

  class ToggleClickListener implements View.OnClickListener{
	final HandleSetMessageHandler owner;

	ToggleClickListener(HandleSetMessageHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.activity.checkBox.isChecked()) {
			owner.activity.toggleFlag = 1;
		} else if (!owner.activity.checkBox.isChecked()) {
			owner.activity.toggleFlag = 0;
		}
	}

}
