/*
 * Copies the Saturday box state into saturdayFlag: 1 when checked after the click, 0 otherwise.
 * That flag is the last field of the week string.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

class SaturdayCheckListener implements View.OnClickListener
{
	final HandleSetMessageHandler outer;

	SaturdayCheckListener(HandleSetMessageHandler outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v)
	{
		if (outer.activity.saturdayCheck.isChecked())
		{
			outer.activity.saturdayFlag = 1;
		} else if (!outer.activity.saturdayCheck.isChecked())
		{
			outer.activity.saturdayFlag = 0;
		}
	}
}
