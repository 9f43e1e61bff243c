/*
 * Confirms the step setting. It starts a HandleSetRequestThread with "00019", the device id and
 * all nine current setting values, replacing only the step slot, and dismisses the dialog
 * afterwards.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

import com.galvezo.childbracelet.R;

//确定设置重复时间
class ConfirmStepDialogListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	ConfirmStepDialogListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// step is the ninth setting argument, just before remoteShutdown. It becomes 1 when open
		// is the checked radio button; any other state, including none checked, sends 0.
		if (outer.activity.switchGroup.getCheckedRadioButtonId() == R.id.open)
		{
			new HandleSetRequestThread(outer.activity, "00019",
					outer.activity.deviceId, outer.activity.autoMonitor,
					outer.activity.keyTone, outer.activity.smsAlarm,
					outer.activity.voiceAlarm, outer.activity.callFirewall,
					outer.activity.bluetooth, 1, outer.activity.remoteShutdown)
					.start();
		} else
			new HandleSetRequestThread(outer.activity, "00019",
					outer.activity.deviceId, outer.activity.autoMonitor,
					outer.activity.keyTone, outer.activity.smsAlarm,
					outer.activity.voiceAlarm, outer.activity.callFirewall,
					outer.activity.bluetooth, 0, outer.activity.remoteShutdown)
					.start();

		// The dialog closes only after start returns, so an exception while building the request
		// leaves it on screen.
		dialog.dismiss();
	}
}
