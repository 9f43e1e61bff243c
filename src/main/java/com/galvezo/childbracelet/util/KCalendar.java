/*
 * Builds a fixed grid of TextView cells inside itself and fills it for one year and month,
 * starting on the Sunday on or before the 1st. Every change of month, focus or marks goes through
 * showMonth. It rebuilds each cell's text, color and background, and the cell's yyyy-MM-dd string
 * in dates. The previous and next month methods wrap the year, then notify the date-changed
 * listener. setYearMonth alone does not notify.
 */
package com.galvezo.childbracelet.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历控件: 6行7列的日期格子(周日在前), 含上月和下月的日期。每个格子的点击交给DayClickListener。
 */
public class KCalendar extends LinearLayout {
	/**
	 * Six weeks always suffice. A month's 1st lies at most 6 cells after its leading Sunday and a
	 * month has at most 31 days, so its last day falls within the first 37 of the 42 cells.
	 */
	static final int ROWS = 6;
	static final int COLS = 7;

	OnCalendarClickListener onCalendarClickListener;
	OnCalendarDateChangedListener onCalendarDateChangedListener;
	// 每个格子的日期, yyyy-MM-dd
	String[][] dates = new String[ROWS][COLS];
	TextView[][] cells = new TextView[ROWS][COLS];
	/**
	 * calendarMonth runs 1 to 12 while java.util.Calendar months run 0 to 11, hence the +1 in the
	 * constructor and the -1 in showMonth.
	 */
	int calendarYear;
	int calendarMonth;
	String focusDate;
	int focusResource;
	/**
	 * Compared by exact string, so entries must use the same zero-padded yyyy-MM-dd form as dates.
	 */
	List<String> markedDates = new ArrayList<String>();

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 行和格子直接放在本控件里, DayClickListener由此算出行号和列号
		for (int row = 0; row < ROWS; row++) {
			LinearLayout week = new LinearLayout(context);
			week.setOrientation(HORIZONTAL);
			for (int col = 0; col < COLS; col++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setPadding(0, 12, 0, 12);
				cell.setOnClickListener(new DayClickListener(this));
				// Zero width with weight 1 splits each row into seven equal columns.
				week.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				cells[row][col] = cell;
			}
			addView(week, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		Calendar now = Calendar.getInstance();
		setYearMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	/** 1到12 */
	public int getCalendarMonth() {
		return calendarMonth;
	}

	/** 显示某年某月, month为1到12 */
	public void setYearMonth(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		showMonth();
	}

	public void showPreviousMonth() {
		// January steps back to December of the previous year: 2014/1 becomes 2013/12, and the
		// listener then receives the new values.
		if (calendarMonth == 1) {
			setYearMonth(calendarYear - 1, 12);
		} else {
			setYearMonth(calendarYear, calendarMonth - 1);
		}
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onMonthChanged(calendarYear, calendarMonth);
		}
	}

	public void showNextMonth() {
		if (calendarMonth == 12) {
			setYearMonth(calendarYear + 1, 1);
		} else {
			setYearMonth(calendarYear, calendarMonth + 1);
		}
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onMonthChanged(calendarYear, calendarMonth);
		}
	}

	/** 给某一天的格子设置背景, 换月后仍保留 */
	public void setFocusDate(String date, int resource) {
		focusDate = date;
		focusResource = resource;
		showMonth();
	}

	public void clearFocusDate() {
		focusDate = null;
		showMonth();
	}

	/** 标记这些日期; markType 0 为默认标记 */
	public void setMarkedDates(List<String> dates, int markType) {
		// The list is copied, so later changes to the caller's list do not alter the marks until
		// this is called again.
		markedDates = new ArrayList<String>(dates);
		showMonth();
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		onCalendarDateChangedListener = listener;
	}

	// 填写42个格子: 从本月1号所在周的周日开始
	void showMonth() {
		Calendar day = Calendar.getInstance();
		// clear drops the current time-of-day fields, so only year, month and day 1 are set.
		day.clear();
		day.set(calendarYear, calendarMonth - 1, 1);
		// Steps back to Sunday. For April 2014 the 1st is a Tuesday (3), so 1 - 3 = -2 moves to
		// March 30 and the 42 cells run to May 10. A month starting on Sunday moves 0.
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				TextView cell = cells[row][col];
				dates[row][col] = format.format(day.getTime());
				cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				// The marked color wins over both the in-month and out-of-month colors, even for
				// days from a neighbouring month.
				if (markedDates.contains(dates[row][col])) {
					cell.setTextColor(0xffff6600);
				} else if (day.get(Calendar.MONTH) == calendarMonth - 1) {
					cell.setTextColor(0xff333333);
				} else {
					cell.setTextColor(0xffbbbbbb);
				}
				// Resource 0 removes any background. A null focusDate never equals a date, so
				// clearFocusDate blanks every cell.
				cell.setBackgroundResource(dates[row][col].equals(focusDate) ? focusResource : 0);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
	}
}
