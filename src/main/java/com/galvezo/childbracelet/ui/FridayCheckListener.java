/*
 * Copies the Friday box state into fridayFlag: 1 when the box is checked after the click, 0
 * otherwise. That flag becomes the sixth field of the week string.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

class FridayCheckListener implements View.OnClickListener
{
	final HandleSetMessageHandler outer;

	FridayCheckListener(HandleSetMessageHandler outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v)
	{
		if (outer.activity.fridayCheck.isChecked())
		{
			outer.activity.fridayFlag = 1;
		} else if (!outer.activity.fridayCheck.isChecked())
		{
			outer.activity.fridayFlag = 0;
		}
	}
}
