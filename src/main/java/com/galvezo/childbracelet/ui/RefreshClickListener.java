/*
 * Passes a click on to the step screen's refreshSteps, which holds the refresh logic.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final RememberStepActivity activity;

	RefreshClickListener(RememberStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshSteps();
	}
}
