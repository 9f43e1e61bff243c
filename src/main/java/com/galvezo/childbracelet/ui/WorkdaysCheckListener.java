/*
 * Keeps the Monday to Friday boxes and their flags in step with the workdays box. The Saturday and
 * Sunday boxes and flags are not touched in either branch.
 */
package com.galvezo.childbracelet.ui;

import android.util.Log;
import android.view.View;

// 勾选时选中前五个日期，取消时（总开关未开）全部取消
class WorkdaysCheckListener implements View.OnClickListener
{
	final HandleSetMessageHandler outer;

	WorkdaysCheckListener(HandleSetMessageHandler outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v)
	{
		Log.d("tag", "点击check9");
		// Checking sets the five weekday boxes and their flags on; for example, from an empty week
		// this gives the string "0-1-1-1-1-1-0".
		if (outer.activity.workdaysCheck.isChecked())
		{
			outer.activity.mondayCheck.setChecked(true);
			outer.activity.tuesdayCheck.setChecked(true);
			outer.activity.wednesdayCheck.setChecked(true);
			outer.activity.thursdayCheck.setChecked(true);
			outer.activity.fridayCheck.setChecked(true);
			outer.activity.fridayFlag = 1;
			outer.activity.mondayFlag = 1;
			outer.activity.tuesdayFlag = 1;
			outer.activity.wednesdayFlag = 1;
			outer.activity.thursdayFlag = 1;

		} else if (!outer.activity.workdaysCheck.isChecked()
				&& !outer.activity.allDaysCheck.isChecked())
		{
			// Unchecking clears the five weekdays only while the all-days box is off. With the
			// all-days box on, nothing changes and the week stays full.
			outer.activity.mondayCheck.setChecked(false);
			outer.activity.tuesdayCheck.setChecked(false);
			outer.activity.wednesdayCheck.setChecked(false);
			outer.activity.thursdayCheck.setChecked(false);
			outer.activity.fridayCheck.setChecked(false);
			outer.activity.fridayFlag = 0;
			outer.activity.mondayFlag = 0;
			outer.activity.tuesdayFlag = 0;
			outer.activity.wednesdayFlag = 0;
			outer.activity.thursdayFlag = 0;
		}

	}
}
