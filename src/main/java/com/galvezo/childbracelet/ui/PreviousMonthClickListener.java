/*
 * Left-arrow handler in the calendar popup: each click pages the calendar back one month.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.util.KCalendar;

class PreviousMonthClickListener implements View.OnClickListener
{
    final CalendarPopupWindow popup;
    private final KCalendar calendar;

    PreviousMonthClickListener(CalendarPopupWindow calendarPopupWindow,
                               KCalendar calendar)
    {
        popup = calendarPopupWindow;
        this.calendar = calendar;
    }


    @Override
    public void onClick(View v)
    {
        //跳转到上一个月
        calendar.showPreviousMonth();
    }
}
