/*
 * Sends the number typed in intervalEdit as command "00013" for the activity's deviceId on a new
 * HandleSetRequestThread, then closes the dialog.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

//设置目标计步数
class SendIntervalListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	SendIntervalListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// Empty or non-numeric text sends nothing, and the dialog stays open.
		int interval;
		try {
			// parseInt does not trim and rejects values beyond int range, so " 30" or
			// "99999999999" also send nothing. A sign is accepted, so "-5" is sent.
			interval = Integer.parseInt(outer.activity.intervalEdit.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		new HandleSetRequestThread(outer.activity, "00013",
				outer.activity.deviceId, interval)
				.start();
		dialog.dismiss();
	}
}
