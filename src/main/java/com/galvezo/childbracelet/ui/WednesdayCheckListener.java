/*
 * Copies the Wednesday box state into wednesdayFlag: 1 when checked after the click, 0 otherwise.
 * It is the fourth field of the week string.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

//选择星期三
class WednesdayCheckListener implements View.OnClickListener
{
	final HandleSetMessageHandler outer;

	WednesdayCheckListener(HandleSetMessageHandler outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v)
	{
		if (outer.activity.wednesdayCheck.isChecked())
		{
			outer.activity.wednesdayFlag = 1;
		} else if (!outer.activity.wednesdayCheck.isChecked())
		{
			outer.activity.wednesdayFlag = 0;
		}
	}
}
