/*
 * Callback whose single method receives a year and a month.
 */
package com.galvezo.childbracelet.util;

	public interface OnCalendarDateChangedListener {
		public void onMonthChanged(int year, int month);
	}
