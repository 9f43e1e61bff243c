/*
 * Keeps the calendar popup's month heading in step with the calendar: each month change rewrites
 * it as year, localized year word, month, localized month word.
 */
package com.galvezo.childbracelet.ui;

import android.widget.TextView;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.OnCalendarDateChangedListener;

// 日期改变监听
class CalendarDateChangedListener implements OnCalendarDateChangedListener
{
    final CalendarPopupWindow popup;
    private final TextView monthText;

    CalendarDateChangedListener(CalendarPopupWindow calendarPopupWindow,
                                TextView monthText)
    {
        popup = calendarPopupWindow;
        this.monthText = monthText;
    }

    @Override
    public void onMonthChanged(int mYear, int mMonth)
    {
        // The strings come through the popup's activity because this listener holds no Context of
        // its own.
        monthText.setText(mYear + popup.activity.getString(R.string.year) + mMonth + popup.activity.getString(R.string.month));
    }
}
