/*
 * Confirms the bluetooth setting. It dismisses the dialog, then starts a HandleSetRequestThread
 * with "00019", the device id and all nine current setting values, replacing only the bluetooth
 * slot.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

import com.galvezo.childbracelet.R;

//亲情号码开启
class ConfirmBluetoothDialogListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	ConfirmBluetoothDialogListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		// Bluetooth is the eighth setting argument, after callFirewall. It becomes 1 only when the
		// open radio button is checked; any other state, including none checked, sends 0.
		if (outer.activity.switchGroup.getCheckedRadioButtonId() == R.id.open)
			new HandleSetRequestThread(outer.activity, "00019",
					outer.activity.deviceId, outer.activity.autoMonitor,
					outer.activity.keyTone, outer.activity.smsAlarm,
					outer.activity.voiceAlarm, outer.activity.callFirewall, 1,
					outer.activity.step, outer.activity.remoteShutdown).start();
		else
			new HandleSetRequestThread(outer.activity, "00019",
					outer.activity.deviceId, outer.activity.autoMonitor,
					outer.activity.keyTone, outer.activity.smsAlarm,
					outer.activity.voiceAlarm, outer.activity.callFirewall, 0,
					outer.activity.step, outer.activity.remoteShutdown).start();
	}
}
