/*
 * Keeps the push preference and the JPush service in step with a switch. Checked stores true for
 * push and resumes push; unchecked stores false and stops it.
 */
package com.galvezo.childbracelet.ui;

import android.util.Log;
import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
	
	PushSwitchListener(SystemSetActivity pActivity) {
		activity = pActivity;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// 启用
			activity.prefsEditor.putBoolean("push", true);
			Log.d("tag", "打开推送");
			JPushInterface.resumePush(activity.getApplicationContext());
		} else {
			activity.prefsEditor.putBoolean("push", false);
			Log.d("tag", "关闭推送");
			JPushInterface.stopPush(activity.getApplicationContext());
		}
		// Both branches only stage the value, and this commit persists it.
		activity.prefsEditor.commit();
	}
	
	final private SystemSetActivity activity;
}
