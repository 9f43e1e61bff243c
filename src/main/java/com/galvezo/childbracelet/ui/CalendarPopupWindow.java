/*
 * Builds and shows the full-screen month calendar for the history map screen, dropped below an
 * anchor view. The constructor inflates and animates the layout and shows the window. It then
 * moves the calendar to the activity's current date string, if one is set, and wires the
 * listeners: cell taps and month changes go to the date listeners, and the two arrow areas page
 * the calendar. Those listeners reach back through the activity field to store the picked date and
 * start the history request.
 */
package com.galvezo.childbracelet.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.KCalendar;

import java.util.ArrayList;
import java.util.List;

public class CalendarPopupWindow extends PopupWindow
{
    final MapHistoryActivity activity;

    public CalendarPopupWindow(MapHistoryActivity activity, Context context,View anchor)
    {
        this.activity = activity;
        View view = View.inflate(context, R.layout.clock, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_1));
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // An empty background drawable, together with focusable and outside-touchable, lets a
        // touch outside the content or the back key dismiss the window.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable (true);
        setOutsideTouchable(true);
        setContentView(view);
        // The window is shown before the calendar is set up; the inflated view is already the
        // content, so the later setText and setYearMonth calls appear in place.
        showAsDropDown(anchor);
        update();
        TextView popupwindow_calendar_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
        KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
        // The heading starts from the calendar's own year and month and is replaced below when a
        // date was chosen earlier.
        popupwindow_calendar_month.setText(calendar.getCalendarYear() + activity.getString(R.string.year) + calendar.getCalendarMonth() + activity.getString(R.string.month));
        if (activity.dateString != null)
        {
            // dateString is parsed as year-month-day: year before the first hyphen, month between
            // the first and last. With fewer than two hyphens the month substring is empty and
            // parseInt throws.
            int mYear = Integer.parseInt(activity.dateString.substring(0,activity.dateString.indexOf("-")));
            int mMonth = Integer.parseInt(activity.dateString.substring(activity.dateString.indexOf("-")+1,activity.dateString.lastIndexOf("-")));
            popupwindow_calendar_month.setText(mYear+activity.getString(R.string.year)+mMonth+activity.getString(R.string.month));
            calendar.setYearMonth(mYear,mMonth);
            calendar.setFocusDate(activity.dateString,R.drawable.calendar_date_focused);
        }
        //绘制标记的数据
        List<String> list = new ArrayList<String>(); //设置标记列表
        list.add("2014-04-01");
        list.add("2014-04-02");
        calendar.setMarkedDates(list,0);
        /**
         * 单击事件的监听
         */
        calendar.setOnCalendarClickListener(new CalendarDateClickListener(this, calendar));
        /**
         *日期改变的监听
         */
        calendar.setOnCalendarDateChangedListener(new CalendarDateChangedListener(this, popupwindow_calendar_month));
        ((RelativeLayout) view.findViewById(R.id.popupwindow_calendar_last_month)).setOnClickListener(new PreviousMonthClickListener(this, calendar));
        ((RelativeLayout) view.findViewById(R.id.popupwindow_calendar_next_month)).setOnClickListener(new CalendarNavClickListener(this, calendar));

    }
}
