/*
 * Mirrors a voice switch into the voice preference, the app's voice flag and the JPush silence
 * window.
 */
package com.galvezo.childbracelet.ui;

import android.util.Log;
import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

class VoiceSwitchListener implements CompoundButton.OnCheckedChangeListener {

	VoiceSwitchListener(SystemSetActivity pActivity) {
		activity = pActivity;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked sets a zero-length silence window from 0:00 to 0:00. Unchecked sets 0:00 to
		// 23:59, which silences pushes for all but the last minute of the day.
		if (isChecked) {
			// 启用声音
			activity.prefsEditor.putBoolean("voice", true);
			activity.app.setVoiceEnabled(true);
			Log.d("tag", "打开声音");
			JPushInterface.setSilenceTime(activity, 0, 0, 0, 0);
		} else {
			activity.prefsEditor.putBoolean("voice", false);
			activity.app.setVoiceEnabled(false);
			Log.d("tag", "关闭声音");
			JPushInterface.setSilenceTime(activity, 0, 0, 23, 59);
		}
		// 把配置文件写入硬盘
		activity.prefsEditor.commit();
	}
		
	final private SystemSetActivity activity;
}
