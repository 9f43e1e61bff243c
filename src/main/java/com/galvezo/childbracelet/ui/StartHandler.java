/*
 * On a message whose what is 1, opens InputActivity, finishes StartActivity and applies the
 * right-in, left-out transition; other messages are ignored.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galvezo.childbracelet.R;

class StartHandler extends Handler {

	StartHandler(StartActivity pActivity) {
		activity = pActivity;
	}
	
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Intent intent = new Intent();
			intent.setClass(activity, InputActivity.class);
			activity.startActivity(intent);
			activity.finish();
			// 设置切换动画，从右边进入，左边退出
			activity.overridePendingTransition(R.anim.rightin, R.anim.leftout);
		}
	}
	
	final private StartActivity activity;
}
