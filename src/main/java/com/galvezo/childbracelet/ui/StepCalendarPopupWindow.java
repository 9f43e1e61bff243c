/*
 * Builds and shows a full-screen calendar popup below parent for RememberStepActivity. It inflates
 * the clock layout, plays a fade-in on the whole view and a push-in on the inner panel, and titles
 * the calendar with its year and month. It focuses the activity's dateString when there is one and
 * marks a fixed pair of dates. Day taps, month changes and the previous and next month buttons are
 * handed to separate listener classes. The popup is shown inside the constructor, so creating it
 * is enough to display it.
 */
package com.galvezo.childbracelet.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.KCalendar;

import java.util.ArrayList;
import java.util.List;

public class StepCalendarPopupWindow extends PopupWindow {

    final RememberStepActivity activity;

    @SuppressWarnings("deprecation")
    public StepCalendarPopupWindow(RememberStepActivity activity,
                                Context context, View parent) {
        this.activity = activity;
        View view = View.inflate(context, R.layout.clock, null);
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.fade_in);
        view.startAnimation(animation);
        LinearLayout ll_popup = (LinearLayout) view
                .findViewById(R.id.ll_popup);
        animation = AnimationUtils.loadAnimation(context,
                R.anim.push_bottom_in_1);
        ll_popup.startAnimation(animation);
        // Fills the parent in both directions and takes focus so key events such as back reach the
        // popup. Touches outside its bounds are delivered to it as well.
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAsDropDown(parent);
        update();

        TextView title = (TextView) view
                .findViewById(R.id.popupwindow_calendar_month);
        // The title first shows the month KCalendar chooses in its constructor, which is the
        // current year and month.
        KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
        title.setText(calendar.getCalendarYear()
                + activity.getString(R.string.year) + calendar.getCalendarMonth() + activity.getString(R.string.month));
        // dateString must hold two dashes with numeric parts, or parseInt throws. For example,
        // "2014-04-02" gives year 2014 and, from "04", month 4. The focus highlight appears only
        // if the string also equals KCalendar's zero-padded yyyy-MM-dd form.
        if (activity.dateString != null) {
            int year = Integer.parseInt(activity.dateString.substring(0,
                    activity.dateString.indexOf("-")));
            int month = Integer.parseInt(activity.dateString.substring(
                    activity.dateString.indexOf("-") + 1,
                    activity.dateString.lastIndexOf("-")));
            title.setText(year + activity.getString(R.string.year) + month + activity.getString(R.string.month));
            calendar.setYearMonth(year, month);
            calendar.setFocusDate(activity.dateString,R.drawable.calendar_date_focused);
        }

        // These two fixed dates are colored only when their month is on screen.
        List<String> toBeStored = new ArrayList<>();
        toBeStored.add("2014-04-01");
        toBeStored.add("2014-04-02");
        calendar.setMarkedDates(toBeStored, 0);
        calendar.setOnCalendarClickListener(new CalendarDayClickListener(this,calendar,context));
        calendar.setOnCalendarDateChangedListener(new CalendarDateChangeListener(this,title));
        RelativeLayout last = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_last_month);
        last.setOnClickListener(new PrevMonthClickListener(this,calendar));
        RelativeLayout next = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_next_month);
        next.setOnClickListener(new NextMonthClickListener(this,calendar));
    }
}
