/*
 * Copies the Sunday box state into sundayFlag: 1 when checked after the click, 0 otherwise. It is
 * the first field of the week string.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

class SundayCheckListener implements View.OnClickListener
{
	final HandleSetMessageHandler outer;

	SundayCheckListener(HandleSetMessageHandler outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v)
	{
		if (outer.activity.sundayCheck.isChecked())
		{
			outer.activity.sundayFlag = 1;
		} else if (!outer.activity.sundayCheck.isChecked())
		{
			outer.activity.sundayFlag = 0;
		}
	}
}
