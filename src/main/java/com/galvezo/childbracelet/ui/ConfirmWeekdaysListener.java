/*
 * Dismisses the day-picker dialog and sends "00023" with the device id, a week string built from
 * the day flags, and a time built from the spinner values.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

//确定选择星期
class ConfirmWeekdaysListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	ConfirmWeekdaysListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		// The flags are joined Sunday first with dashes; for example, workdays only gives
		// "0-1-1-1-1-1-0".
		String week = outer.activity.sundayFlag + "-" + outer.activity.mondayFlag
				+ "-" + outer.activity.tuesdayFlag + "-" + outer.activity.wednesdayFlag
				+ "-" + outer.activity.thursdayFlag + "-" + outer.activity.fridayFlag
				+ "-" + outer.activity.saturdayFlag;
		// alarmHour and alarmMinute hold spinner positions as plain text, so 7 and 5 give "7:5"
		// with no zero padding.
		new HandleSetRequestThread(outer.activity, "00023", outer.activity.deviceId,
				week, outer.activity.alarmHour + ":" + outer.activity.alarmMinute).start();
	}
}
