/*
 * Handles a tap on the history screen title: flips the arrow and the enabled flag, then opens a
 * new calendar popup below the title. When that popup is dismissed, CalendarDismissListener turns
 * the arrow back down and sets enabled to true.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

//日历显示
class ShowCalendarClickListener implements View.OnClickListener
{

    final MapHistoryActivity activity;

    ShowCalendarClickListener(MapHistoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // enabled true shows the arrow up and clears the flag, and false does the reverse; either
        // way a popup opens below.
        if (activity.enabled)
        {
            activity.upDownButton.setBackgroundResource(R.drawable.arr_up);
            activity.enabled = !activity.enabled;
        }
        else
        {
            activity.upDownButton.setBackgroundResource(R.drawable.arr_down);
            activity.enabled = !activity.enabled;
        }

        // The activity is passed both as the popup's owner and as its Context.
        CalendarPopupWindow calendarPopupWindow = new CalendarPopupWindow(
                activity, activity, activity.titleText);
        calendarPopupWindow.setOnDismissListener(new CalendarDismissListener(this));
    }
}
