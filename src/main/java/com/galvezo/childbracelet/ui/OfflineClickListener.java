/*
 * Opens OffLineActivity from SystemSetActivity with a slide-in-right, slide-out-left transition,
 * the reverse of the one FinishClickListener uses on exit.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.view.View;

import com.galvezo.childbracelet.R;

class OfflineClickListener implements View.OnClickListener {

	OfflineClickListener(SystemSetActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OffLineActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	final private SystemSetActivity activity;
}
