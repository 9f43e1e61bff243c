/*
 * Click handler that moves the KCalendar it was built with forward by one month on every click,
 * leaving the month change and redraw to KCalendar.showNextMonth.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.util.KCalendar;

class CalendarNavClickListener implements View.OnClickListener {
    final CalendarPopupWindow panel;
    private final KCalendar calendar;

    CalendarNavClickListener(CalendarPopupWindow calendarPopupWindow, KCalendar kCalendar) {
        this.panel = calendarPopupWindow;
        this.calendar = kCalendar;

    }

    @Override
    public void onClick(View v) {
        calendar.showNextMonth();
    }
}
