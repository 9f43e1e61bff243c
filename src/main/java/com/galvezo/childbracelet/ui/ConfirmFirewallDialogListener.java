/*
 * Confirms the callFirewall setting. It dismisses the dialog, then starts a HandleSetRequestThread
 * with "00019", the device id and all nine current setting values, replacing only the callFirewall
 * slot.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

import com.galvezo.childbracelet.R;

//亲情号码开启
class ConfirmFirewallDialogListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	ConfirmFirewallDialogListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		// callFirewall is the seventh setting argument, after voiceAlarm. It becomes 1 when open
		// is the checked radio button and 0 otherwise, including when none is checked.
		if (outer.activity.switchGroup.getCheckedRadioButtonId() == R.id.open)
			new HandleSetRequestThread(outer.activity, "00019",
					outer.activity.deviceId, outer.activity.autoMonitor,
					outer.activity.keyTone, outer.activity.smsAlarm,
					outer.activity.voiceAlarm, 1, outer.activity.bluetooth,
					outer.activity.step, outer.activity.remoteShutdown).start();
		else
			new HandleSetRequestThread(outer.activity, "00019",
					outer.activity.deviceId, outer.activity.autoMonitor,
					outer.activity.keyTone, outer.activity.smsAlarm,
					outer.activity.voiceAlarm, 0, outer.activity.bluetooth,
					outer.activity.step, outer.activity.remoteShutdown).start();
	}
}
