/*
 * Forwards a click to the activity's handleBack, so this view acts exactly like that method.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

class BlueToothBackListener implements View.OnClickListener {
	
	BlueToothBackListener(BlueToothActivity1 pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
	
	final private BlueToothActivity1 activity;
}
