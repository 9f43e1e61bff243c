/*
 * Copies the Tuesday box state into tuesdayFlag: 1 when checked after the click, 0 otherwise. It
 * is the third field of the week string.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

//选择星期二
class TuesdayCheckListener implements View.OnClickListener
{
	final HandleSetMessageHandler outer;

	TuesdayCheckListener(HandleSetMessageHandler outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v)
	{
		if (outer.activity.tuesdayCheck.isChecked())
		{
			outer.activity.tuesdayFlag = 1;
		} else if (!outer.activity.tuesdayCheck.isChecked())
		{
			outer.activity.tuesdayFlag = 0;
		}
	}
}
