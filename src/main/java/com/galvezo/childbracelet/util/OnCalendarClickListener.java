/*
 * Receives a clicked cell's row, column and its KCalendar.dates string from DayClickListener.
 */
package com.galvezo.childbracelet.util;

	public interface OnCalendarClickListener {
		public void onCellClick(int row, int col, String DateTime);
	}
