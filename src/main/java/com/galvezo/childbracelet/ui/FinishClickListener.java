/*
 * Closes SystemSetActivity on click with a slide-in-left, slide-out-right transition.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

class FinishClickListener implements View.OnClickListener {

	FinishClickListener(SystemSetActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		// The transition is set right after finish so that it applies to this exit.
		activity.overridePendingTransition(
				R.anim.slide_in_left, 
				R.anim.slide_out_right);
	}
	
	final private SystemSetActivity activity;
}
