/*
 * Handles taps on popup calendar cells whose text is "year-month-day". A tap on a cell from the
 * previous or next month only turns the calendar. A tap in the shown month selects that day,
 * closes the popup and updates the title. It then starts a step fetch only when the day is not
 * after today and the network is up.
 */
package com.galvezo.childbracelet.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.KCalendar;
import com.galvezo.childbracelet.util.OnCalendarClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class CalendarDayClickListener implements OnCalendarClickListener{

    final StepCalendarPopupWindow owner;
    private final KCalendar calendar;
    private final Context context;

    CalendarDayClickListener(StepCalendarPopupWindow owner, KCalendar calendar, Context context) {
        this.owner = owner;
        this.calendar = calendar;
        this.context = context;
    }

    @Override
    public void onCellClick(int row, int col, String dateFormat) {
        // The month is the text between the first and last "-", so a middle part "07" parses to 7.
        int month = Integer.parseInt(dateFormat.substring(
                dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

        // A cell one month before the shown month turns the calendar back. The -11 case covers the
        // year wrap: shown month 1 minus cell month 12 gives -11.
        if (calendar.getCalendarMonth() - month == 1//跨年跳转
                || calendar.getCalendarMonth() - month == -11) {
            calendar.showPreviousMonth();
        } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                || month - calendar.getCalendarMonth() == -11) {
            calendar.showNextMonth();
        } else {
            // The cell is in the shown month. Focus moves to it, the date is stored on the
            // activity, the popup closes and the title shows the date with the arrow reset to
            // down.
            calendar.clearFocusDate();
            calendar.setFocusDate(dateFormat,R.drawable.calendar_date_focused);
            owner.activity.dateString = dateFormat;
            owner.dismiss();
            owner.activity.titleText.setText(owner.activity.dateString);
            Drawable drawable = owner.activity.getResources().getDrawable(
                    R.drawable.arr_down);
            owner.activity.arrowImage.setBackgroundDrawable(drawable);

            // The stored date and today's system date, formatted as "yyyy-MM-dd", are split the
            // same way so both can be compared field by field.
            try {
                int year = Integer.parseInt(owner.activity.dateString
                        .substring(0,
                                owner.activity.dateString.indexOf("-")));// 选择的年
                int selectMon = Integer
                        .parseInt(owner.activity.dateString.substring(
                                owner.activity.dateString.indexOf("-") + 1,
                                owner.activity.dateString.lastIndexOf("-")));// 选择的月
                int choose_day = Integer.parseInt(owner.activity.dateString.substring(
                        owner.activity.dateString.lastIndexOf("-") + 1,
                        owner.activity.dateString.length()));// 选择的日
                // 获取系统的日期
                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat dateFormat2 = new SimpleDateFormat(
                        "yyyy-MM-dd");
                String systemDate = dateFormat2.format(date);
                int systemYear = Integer.parseInt(systemDate.substring(0,
                        systemDate.indexOf("-")));// 系统的年
                int systemMonth = Integer.parseInt(systemDate.substring(
                        systemDate.indexOf("-") + 1,
                        systemDate.lastIndexOf("-")));// 系统的月
                int systemDay = Integer.parseInt(systemDate.substring(
                        systemDate.lastIndexOf("-") + 1,
                        systemDate.length()));

                // Together these tests accept a date only if it is on or before today. That means
                // an earlier year, or the same year with an earlier month, or the same month with
                // a day not after today's. For example, if today is the 10th of month 6, then the
                // 11th of month 6 fails the third test and shows the no-content toast.
                if (year <= systemYear) { // 小于等于当前年
                    if (year < systemYear || selectMon <= systemMonth) { // 早于或等于当前年月
                        if (year < systemYear || selectMon < systemMonth
                                || choose_day <= systemDay) { // 早于或等于当前日期
                            Log.d("tag", owner.activity.getString(R.string.choose)
                                    + year + "-" + selectMon + "-"
                                    + choose_day);
                            Log.d("tag",owner.activity.getString(R.string.system)
                                    + systemYear + "-" + systemMonth + "-"
                                    + systemDay);
                            Log.d("tag", "小于或等于当前日期");
                            // The fetch thread gets the stored date, the current user's IMEI and
                            // the activity's city name. It reports back through the activity's
                            // handler, which hides the progress bar again.
                            if (NetworkUtil.isNetworkAvailable(context)) {
                                owner.activity.progressBar.setVisibility(View.VISIBLE);
                                new StepDataFetchThread(owner.activity, "00025",
                                        owner.activity.dateString, owner.activity.appContext.getCurrentUser()
                                        .getImei(), owner.activity.cityName).start();
                            } else {
                                Toast.makeText(owner.activity,
                                        owner.activity.getString(R.string.network_openagain),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(owner.activity,
                                    owner.activity.getString(R.string.mapmain_nocontent),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(owner.activity, owner.activity.getString(R.string.mapmain_nocontent),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(owner.activity, owner.activity.getString(R.string.mapmain_nocontent),
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // A parse failure is only printed. No toast is shown and no fetch starts.
                e.printStackTrace();
            }
        }
    }
}
