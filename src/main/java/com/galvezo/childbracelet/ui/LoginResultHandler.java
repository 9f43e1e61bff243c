/*
 * Applies on the UI thread the results that the login and version-check threads leave on
 * InputActivity. Message 1 with ret "0" saves login details to the "people" preferences, sets the
 * push alias and opens MachineListActivity; any other ret toasts the server's msg. Message 2
 * reports a failed connection. Message 3 stores the installed and latest versions and the link,
 * then offers an update when the latest is higher.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.galvezo.childbracelet.R;

import java.io.IOException;

/*
 * 处理显示登陆返回数据的Handler
 */
class LoginResultHandler extends Handler {

	final InputActivity activity;

	LoginResultHandler(InputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(View.INVISIBLE);

		if (msg.what == 1) {// 成功
			if (activity.ret.equals("0")) {
				activity.prefs = activity.getSharedPreferences("people", Context.MODE_APPEND);
				SharedPreferences.Editor editor = activity.prefs.edit();
				Log.d("tag", "account1=" + activity.account);
				Log.d("tag", "user_name=" + activity.userName);
				// With account null, only the user name is saved and it becomes the push alias.
				if (activity.account != null) {
					editor.putString("account", activity.account);

					editor.putString("pwd", activity.pwd);
					editor.putString("user_name", activity.userName);
					JPushInterface.setAlias(activity, activity.account, null);
				} else {
					editor.putString("user_name", activity.userName);
					JPushInterface.setAlias(activity, activity.userName, null);

				}
				// commit writes the preferences synchronously on the UI thread.
				editor.commit();
				Intent intent = new Intent();
				// flag must parse as an integer: flag 0 sends the marker "0" in place of data,
				// while flag "1" forwards the data text unchanged.
				if (Integer.parseInt(activity.flag) == 0) {
					intent.putExtra("datajson", "0");
				} else {
					intent.putExtra("datajson", activity.data);
				}
				intent.setClass(activity, MachineListActivity.class);
				activity.startActivity(intent);
				activity.finish();
				// Called right after startActivity and finish so the slide animation applies to
				// this switch of screens.
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			} else {
				activity.setProgressBarVisibility(false);
				Toast.makeText(activity, activity.msg, Toast.LENGTH_LONG).show();

			}

			try {
				activity.socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (msg.what == 2) { // 请求不成功,服务器连接失败
			activity.progressBar.setVisibility(View.INVISIBLE);
			Toast.makeText(activity, activity.getString(R.string.server_connection_failed), Toast.LENGTH_LONG)
					.show();
		} else if (msg.what == 3) {
			// Needs activity.prefs to be non-null; this class assigns it only in the ret "0"
			// branch.
			float old_version = activity.getVersion();
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putFloat("ver_current", old_version);
			editor.putFloat("ver_latest", activity.version);
			editor.putString("link", activity.link);
			editor.commit();

			// Plain float comparison: installed 1.2 and latest 1.3 shows the prompt, while equal
			// or lower versions show nothing.
			if (activity.version > old_version) {
				new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.dialog_tip))
						.setMessage(activity.getString(R.string.is_to_update))
						.setPositiveButton(activity.getString(R.string.qd), new UpdateConfirmClickListener(this))
						.setNegativeButton(activity.getString(R.string.dialog_negative), new CancelDialogClickListener(this))
						.show();
			}

		}

	}

}
