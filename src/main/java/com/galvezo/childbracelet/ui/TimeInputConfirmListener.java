/*
 * Reads the start and stop hour and minute fields, pads each to two digits, range-checks them, and
 * sends "00015" with the device id and "HH:MM" start and stop times. Out-of-range or non-numeric
 * input shows a data-error toast instead, and the dialog is dismissed either way.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.galvezo.childbracelet.R;

class TimeInputConfirmListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	TimeInputConfirmListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		String sh = outer.activity.startHourEdit.getText().toString();  //输入的开始时间——小时
		// An empty start hour defaults to "06", and a single digit gets a leading zero, so "7"
		// becomes "07"; longer text passes as typed.
		if (sh.length() < 2)
		{
			if (sh.length() == 0)
				sh = "06";
			else
				sh = "0" + sh;
		}
		String eh = outer.activity.stopHourEdit.getText().toString();  //输入的结束时间——小时
		if (eh.length() < 2)
		{
			// An empty stop hour defaults to "18"; for example, blank fields send "06:00" and
			// "18:00".
			if (eh.length() == 0)
				eh = "18";
			else
				eh = "0" + eh;
		}
		String sm = outer.activity.startMinuteEdit.getText().toString();  //输入的开始时间——分钟
		if (sm.length() < 2)
		{
			// Empty minutes default to "00", and a single digit is padded, so "5" becomes "05".
			if (sm.length() == 0)
				sm = "00";
			else
				sm = "0" + sm;
		}
		String em = outer.activity.stopMinuteEdit.getText().toString();  //输入的结束时间——分钟
		if (em.length() < 2)
		{
			if (em.length() == 0)
				em = "00";
			else
				em = "0" + em;
		}
		try
		{
			// Hours must parse below 24 and minutes below 60; for example, "24" or "60" fails.
			// Non-numeric text makes parseInt throw, which leads to the catch below.
			if (Integer.parseInt(sh) < 24 && Integer.parseInt(eh) < 24
					&& Integer.parseInt(sm) < 60 && Integer.parseInt(em) < 60)
			{
				new HandleSetRequestThread(outer.activity, "00015",
						outer.activity.deviceId, sh + ":" + sm, eh + ":" + em)
						.start();
			} else
			{
				Toast.makeText(outer.activity,
						outer.activity.getString(R.string.data_error),
						Toast.LENGTH_LONG).show();
			}
		} catch (NumberFormatException e)
		{
			Toast.makeText(outer.activity,
					outer.activity.getString(R.string.data_error),
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		dialog.dismiss();
	}
}
