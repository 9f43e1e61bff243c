/*
 * Confirms the keyTone setting. It dismisses the dialog, then starts a HandleSetRequestThread with
 * "00019", the device id and all nine current setting values, replacing only the keyTone slot.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

import com.galvezo.childbracelet.R;

//亲情号码开启
class ConfirmKeyToneDialogListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	ConfirmKeyToneDialogListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		// keyTone is the second setting argument, right after autoMonitor. It becomes 1 when open
		// is the checked radio button and 0 otherwise, so an empty group also gives 0.
		if (outer.activity.switchGroup.getCheckedRadioButtonId() == R.id.open)
			new HandleSetRequestThread(outer.activity, "00019",
					outer.activity.deviceId, outer.activity.autoMonitor, 1,
					outer.activity.smsAlarm, outer.activity.voiceAlarm,
					outer.activity.callFirewall, outer.activity.bluetooth,
					outer.activity.step, outer.activity.remoteShutdown).start();
		else
			new HandleSetRequestThread(outer.activity, "00019",
					outer.activity.deviceId, outer.activity.autoMonitor, 0,
					outer.activity.smsAlarm, outer.activity.voiceAlarm,
					outer.activity.callFirewall, outer.activity.bluetooth,
					outer.activity.step, outer.activity.remoteShutdown).start();
	}
}
