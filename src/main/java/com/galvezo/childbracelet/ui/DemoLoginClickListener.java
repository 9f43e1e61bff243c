/*
 * Starts a login request on a background thread with fixed demo credentials instead of what the
 * user typed.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

class DemoLoginClickListener implements View.OnClickListener {

	final InputActivity activity;

	DemoLoginClickListener(InputActivity inputActivity) {
		activity = inputActivity;
	}

	@Override
	public void onClick(View v) {
		// 使用demo账号登陆
		new LoginRequestThread(activity, "00002", "123456", "demo").start();
	}

}
