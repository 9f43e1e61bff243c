/*
 * Shows the logout confirmation dialog for SystemSetActivity. LogoutConfirmListener handles the
 * positive button and reads the activity through this listener's activity field.
 * LogoutCancelListener handles the negative button.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

import com.galvezo.childbracelet.R;

class LogoutClickListener implements View.OnClickListener {

	LogoutClickListener(SystemSetActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.logout))
				.setMessage(activity.getString(R.string.isto_logout))
				.setPositiveButton(activity.getString(R.string.qd),
						new LogoutConfirmListener(this))
				.setNegativeButton(activity.getString(R.string.dialog_negative),
						new LogoutCancelListener(this)).show();
	}

	final SystemSetActivity activity;
}
