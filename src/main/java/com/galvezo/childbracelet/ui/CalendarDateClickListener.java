/*
 * Handles a tap on a calendar cell: a day spilling over from an adjacent month pages the calendar
 * there, while a day of the shown month becomes the history date, closes the popup and requests
 * that day's track.
 */
package com.galvezo.childbracelet.ui;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.KCalendar;
import com.galvezo.childbracelet.util.OnCalendarClickListener;

class CalendarDateClickListener implements OnCalendarClickListener
{
    final CalendarPopupWindow popup;
    private final KCalendar calendar;

    CalendarDateClickListener(CalendarPopupWindow calendarPopupWindow,
                              KCalendar calendar)
    {
        popup = calendarPopupWindow;
        this.calendar = calendar;
    }

    @Override
    public void onCellClick(int mYear, int mMonth, String calendar)
    {
        // Takes the month from a year-month-day string, the text between the first and last
        // hyphen; a cell string of the form year-04-day yields 4.
        int mon = Integer.parseInt(calendar.substring(calendar.indexOf("-")+1,calendar.lastIndexOf("-")));
        // A difference of 1 means the cell belongs to the previous month; -11 covers the year
        // wrap, where the shown month is 1 and the cell's month is 12.
        if (this.calendar.getCalendarMonth()-mon == 1 || this.calendar.getCalendarMonth()-mon == -11 )
        {
            // 跨年跳转
            this.calendar.showPreviousMonth();
        }
        else if (mon-this.calendar.getCalendarMonth() == 1 || mon-this.calendar.getCalendarMonth() == -11 )
        {
            // 跨年跳转
            this.calendar.showNextMonth();
        }
        else
        {
            // Same-month tap: focus is cleared before it is set, so only the tapped cell ends up
            // highlighted.
            this.calendar.clearFocusDate();
            this.calendar.setFocusDate(calendar, R.drawable.calendar_date_focused);
            // The date is stored on the activity before the request, so the reload button and
            // later popups reuse it.
            popup.activity.dateString = calendar;
            popup.dismiss();
            popup.activity.titleText.setText(popup.activity.dateString);
            Log.i("date", popup.activity.dateString + "");
            popup.activity.requestHistory(popup.activity.dateString);
            Drawable background = popup.activity.getResources().getDrawable(R.drawable.arr_down);
            popup.activity.upDownButton.setBackgroundDrawable(background);
        }
    }
}
