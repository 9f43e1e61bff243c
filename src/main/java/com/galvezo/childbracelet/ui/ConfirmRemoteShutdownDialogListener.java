/*
 * Confirms the remoteShutdown setting. It starts a HandleSetRequestThread with "00019", the device
 * id and all nine current setting values, replacing only the final remoteShutdown slot, and then
 * dismisses the dialog.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

import com.galvezo.childbracelet.R;

//亲情号码开启
class ConfirmRemoteShutdownDialogListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	ConfirmRemoteShutdownDialogListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// remoteShutdown is the last argument. It becomes 1 when open is checked and 0 for any
		// other radio state, including none checked.
		if (outer.activity.switchGroup.getCheckedRadioButtonId() == R.id.open)
			new HandleSetRequestThread(outer.activity, "00019",
					outer.activity.deviceId, outer.activity.autoMonitor,
					outer.activity.keyTone, outer.activity.smsAlarm,
					outer.activity.voiceAlarm, outer.activity.callFirewall,
					outer.activity.bluetooth, outer.activity.step, 1)
					.start();
		else
			new HandleSetRequestThread(outer.activity, "00019",
					outer.activity.deviceId, outer.activity.autoMonitor,
					outer.activity.keyTone, outer.activity.smsAlarm,
					outer.activity.voiceAlarm, outer.activity.callFirewall,
					outer.activity.bluetooth, outer.activity.step, 0)
					.start();
		// Dismissal comes after the thread is started, so if building the request throws, this
		// line is not reached and the dialog stays open.
		dialog.dismiss();
	}
}
