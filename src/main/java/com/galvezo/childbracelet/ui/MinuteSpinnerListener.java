/*
 * Stores the selected position as a decimal string in alarmMinute, so position 5 gives "5" rather
 * than "05"; when nothing is selected, the previous value stays.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;
import android.widget.AdapterView;

//选择分钟
class MinuteSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final HandleSetMessageHandler outer;

	MinuteSpinnerListener(HandleSetMessageHandler outer)
	{
		this.outer = outer;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id)
	{
		outer.activity.alarmMinute = (position + "");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
