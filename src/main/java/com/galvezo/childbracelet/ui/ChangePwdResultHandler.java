/*
 * Shows the outcome of a password-change request on the UI thread, reading the ret and msg strings
 * left on LookPwdActivity. Message 1 means a reply arrived: a non-zero ret toasts the server's msg
 * and keeps the screen, while ret 0 toasts success and finishes it. Message 2 means the connection
 * failed.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galvezo.childbracelet.R;

import java.io.IOException;

class ChangePwdResultHandler extends Handler {
	final LookPwdActivity activity;

	ChangePwdResultHandler(LookPwdActivity lookPwdActivity) {
		activity = lookPwdActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 1) {// 成功
			activity.progressBar.setVisibility(View.INVISIBLE);
			// ret must be a decimal integer string, or parseInt throws; for example "0" takes the
			// success branch and "3" shows msg.
			if (Integer.parseInt(activity.ret) != 0) {
				Toast.makeText(activity, activity.msg, Toast.LENGTH_LONG).show();
				try {
					activity.socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (Integer.parseInt(activity.ret) == 0) {
				Toast.makeText(activity, activity.getString(R.string.change_succeed), Toast.LENGTH_LONG)
						.show();
				activity.finish();
			}
			// Runs after either branch, so the screen's socket is closed whatever ret was.
			try {
				activity.socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if (msg.what == 2) { // 请求不成功,服务器连接失败
			activity.progressBar.setVisibility(View.INVISIBLE);
			Toast.makeText(activity, activity.getString(R.string.connect_outoftime), Toast.LENGTH_LONG)
					.show();
		}
	}

}
