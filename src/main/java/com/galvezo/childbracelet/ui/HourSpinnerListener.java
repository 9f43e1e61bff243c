/*
 * Stores the selected position as a decimal string in alarmHour, so position 0 gives "0" and
 * position 9 gives "9"; when nothing is selected, the previous value stays.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;
import android.widget.AdapterView;

//选择小时
class HourSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final HandleSetMessageHandler outer;

	HourSpinnerListener(HandleSetMessageHandler outer)
	{
		this.outer = outer;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id)
	{
		outer.activity.alarmHour = (position + "");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

}
