/*
 * Closes the SOS map screen from its back button with a slide-out animation.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

class SosMapBackListener implements View.OnClickListener {
    final SosMapActivity activity;

	SosMapBackListener(SosMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
