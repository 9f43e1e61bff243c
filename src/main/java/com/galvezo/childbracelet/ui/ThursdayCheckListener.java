/*
 * Copies the state of the activity's thursdayCheck box into thursdayFlag on every click: 1 when
 * checked, 0 when not. The else branch covers every unchecked case.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

  class ThursdayCheckListener implements View.OnClickListener{
	final HandleSetMessageHandler owner;

	ThursdayCheckListener(HandleSetMessageHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.activity.thursdayCheck.isChecked()) {
			owner.activity.thursdayFlag = 1;
		} else if (!owner.activity.thursdayCheck.isChecked()) {
			owner.activity.thursdayFlag = 0;
		}
	}

}
