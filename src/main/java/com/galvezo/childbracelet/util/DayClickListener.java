/*
 * Maps a clicked day view to grid coordinates and passes them with calendar.dates[row][column] to
 * onCellClick when a listener is set. The column is the view's index in its week row, and the row
 * is that week's index in the grid.
 */
package com.galvezo.childbracelet.util;

import android.view.View;
import android.view.ViewGroup;

class DayClickListener implements View.OnClickListener {
	final KCalendar calendar;

	DayClickListener(KCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v) {
		// 点击日期监听
		ViewGroup week;
		week = (ViewGroup) v.getParent();
		int no;
		// A view not found keeps index 0, for the column and the row alike.
		int trueno = 0;
		for (no = 0; no < week.getChildCount(); no++) {
			if (v.equals(week.getChildAt(no))) {
				trueno = no;
				break;
			}
		}
		ViewGroup grid = (ViewGroup) week.getParent();
		int row_no = 0;
		for (no = 0; no < grid.getChildCount(); no++) {
			if (week.equals(grid.getChildAt(no))) {
				row_no = no;
				break;
			}
		}
		if (calendar.onCalendarClickListener != null) {
			calendar.onCalendarClickListener.onCellClick(row_no, trueno, calendar.dates[row_no][trueno]);
		}
	}
}
