/*
 * Clears the stored login in the people preferences and restarts at InputActivity in a fresh task.
 */
package com.galvezo.childbracelet.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

	LogoutConfirmListener(LogoutClickListener pListener) {
		listener = pListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences sp = listener.activity.getSharedPreferences("people",
				Context.MODE_APPEND);
		SharedPreferences.Editor ed = sp.edit();
		// 退出登录帐号后如果不是demo，则清除之前的账号密码信息
		if (!"demo".equals(sp.getString("user_name", null))) {
			ed.putString("account", null);
			ed.putString("pwd", null);
		}
		ed.putString("user_name", null);
		// commit writes synchronously, so the cleared values are stored before InputActivity
		// starts.
		ed.commit();
		// 返回登录界面
		Intent intent = new Intent();
		intent.setClass(listener.activity, InputActivity.class);
		// 防止按返回键进入安防，直接退出应用
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		listener.activity.startActivity(intent);
	}

	final private LogoutClickListener listener;
}
