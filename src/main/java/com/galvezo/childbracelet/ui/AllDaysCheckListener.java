/*
 * Keeps the seven day check boxes and their 0/1 flags on the activity in step with the all-days
 * box. Checking it sets every day box and flag on, and unchecking it sets them all off. The flags,
 * not the boxes, are what ConfirmWeekdaysListener joins into the week string, so each setChecked
 * call is paired with a flag write.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

// 总开关的选择监听
class AllDaysCheckListener implements View.OnClickListener
{
	final HandleSetMessageHandler outer;

	AllDaysCheckListener(HandleSetMessageHandler outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v)
	{
		// The box state is read after the click has toggled it, so a checked box here means the
		// user has just turned it on.
		if (outer.activity.allDaysCheck.isChecked())
		{
			outer.activity.mondayCheck.setChecked(true);
			outer.activity.tuesdayCheck.setChecked(true);
			outer.activity.wednesdayCheck.setChecked(true);
			outer.activity.thursdayCheck.setChecked(true);
			outer.activity.fridayCheck.setChecked(true);
			outer.activity.saturdayCheck.setChecked(true);
			outer.activity.sundayCheck.setChecked(true);
			outer.activity.sundayFlag = 1;
			outer.activity.mondayFlag = 1;
			outer.activity.tuesdayFlag = 1;
			outer.activity.wednesdayFlag = 1;
			outer.activity.thursdayFlag = 1;
			outer.activity.fridayFlag = 1;
			outer.activity.saturdayFlag = 1;

			// The workdays box is cleared so both group boxes never show checked at once;
			// setChecked does not fire a click, so WorkdaysCheckListener does not run here.
			if (outer.activity.workdaysCheck.isChecked())
				outer.activity.workdaysCheck.setChecked(false);
		} else if (!outer.activity.allDaysCheck.isChecked())
		{
			// Unchecking clears every day and the workday box too, unlike WorkdaysCheckListener,
			// which leaves the weekend untouched.
			outer.activity.mondayCheck.setChecked(false);
			outer.activity.tuesdayCheck.setChecked(false);
			outer.activity.wednesdayCheck.setChecked(false);
			outer.activity.thursdayCheck.setChecked(false);
			outer.activity.fridayCheck.setChecked(false);
			outer.activity.saturdayCheck.setChecked(false);
			outer.activity.sundayCheck.setChecked(false);
			outer.activity.workdaysCheck.setChecked(false);
			outer.activity.sundayFlag = 0;
			outer.activity.mondayFlag = 0;
			outer.activity.tuesdayFlag = 0;
			outer.activity.wednesdayFlag = 0;
			outer.activity.thursdayFlag = 0;
			outer.activity.fridayFlag = 0;
			outer.activity.saturdayFlag = 0;
		}
	}
}
