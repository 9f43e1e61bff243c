/*
 * Keeps the popup calendar's title in step with the shown month, joining the year, the localized
 * year word, the month and the localized month word, so month 5 is written as "5" with no zero
 * padding.
 */
package com.galvezo.childbracelet.ui;

import android.widget.TextView;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.OnCalendarDateChangedListener;

class CalendarDateChangeListener implements OnCalendarDateChangedListener {
    private final TextView titleView;
    final StepCalendarPopupWindow owner;

    CalendarDateChangeListener(StepCalendarPopupWindow owner, TextView titleView) {
        this.owner = owner;
        this.titleView = titleView;
    }

    @Override
    public void onMonthChanged(int year, int month) {
        titleView.setText(year
                + owner.activity.getString(R.string.year) + month + owner.activity.getString(R.string.month));
    }
}
