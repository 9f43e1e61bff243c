/*
 * Starts a HandleSetRequestThread with 5, "00016" and the device id, then dismisses the dialog.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

//发送功能设置信息
class SendFindWatchListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetActivity activity;

	SendFindWatchListener(HandleSetActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// With a null device id nothing is sent and the dialog stays open.
		if (activity.deviceId != null)
		{
			new HandleSetRequestThread(activity, 5, "00016", activity.deviceId)
					.start();
			dialog.dismiss();
		}
	}
}
