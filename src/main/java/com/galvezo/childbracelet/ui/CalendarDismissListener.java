/*
 * Runs whenever the calendar popup closes, by any route. It turns the title arrow back down and
 * sets enabled to true, so ShowCalendarClickListener's next tap takes its opening branch.
 */
package com.galvezo.childbracelet.ui;

import android.widget.PopupWindow;

import com.galvezo.childbracelet.R;

//日历弹出框消失监听器
class CalendarDismissListener implements PopupWindow.OnDismissListener
{
    final ShowCalendarClickListener listener;

    CalendarDismissListener(ShowCalendarClickListener showCalendarClickListener)
    {
        listener = showCalendarClickListener;
    }

    @Override
    public void onDismiss()
    {
        listener.activity.upDownButton.setBackgroundResource(R.drawable.arr_down);
        listener.activity.enabled = true;
    }
}
