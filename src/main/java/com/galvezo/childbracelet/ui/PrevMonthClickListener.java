/*
 * Moves the popup calendar back one month when clicked, the same step that a tap on a
 * previous-month cell triggers in the day listener.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.util.KCalendar;

class PrevMonthClickListener implements View.OnClickListener {

    final StepCalendarPopupWindow owner;
    private final KCalendar calendar;

    PrevMonthClickListener(StepCalendarPopupWindow owner, KCalendar calendar) {
        this.owner = owner;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        calendar.showPreviousMonth();
    }
}
