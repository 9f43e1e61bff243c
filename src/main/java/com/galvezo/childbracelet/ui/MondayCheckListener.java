/*
 * Copies the Monday box state into mondayFlag: 1 when checked after the click, 0 otherwise. It is
 * the second field of the week string.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

class MondayCheckListener implements View.OnClickListener
{
	final HandleSetMessageHandler outer;

	MondayCheckListener(HandleSetMessageHandler outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v)
	{
		if (outer.activity.mondayCheck.isChecked())
		{
			outer.activity.mondayFlag = 1;
		} else if (!outer.activity.mondayCheck.isChecked())
		{
			outer.activity.mondayFlag = 0;
		}

	}
}
