/*
 * Each public method opens a platform picker set to the current date or time; the listener formats
 * the choice and writes it into the given TextView, which is the only output. The three date forms
 * share showDate and differ only in pattern and in whether past days are refused.
 */
package com.calvilia.maxxisscan.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time pickers that write the picked value into a TextView: yyyy-MM-dd, yyyy-MM or HH:mm.
 * showDateDialogYearMonthDay refuses a day before today; the NoValidation form takes any day.
 */
public class DateDialog {

    public static void showDateDialogYearMonthDay(final TextView textView, final Context context) {
        showDate(textView, context, "yyyy-MM-dd", true);
    }

    public static void showDateDialogYearMonthDayNoValidation(final TextView textView, final Context context) {
        showDate(textView, context, "yyyy-MM-dd", false);
    }

    public static void showDateDialogYearMonth(final TextView textView, final Context context) {
        showDate(textView, context, "yyyy-MM", false);
    }

    public static void showDateDialogHHMM(final TextView textView, final Context context) {
        // The picker opens at the current hour and minute.
        Calendar c = Calendar.getInstance();
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Pads both parts to two digits, so 9:05 is written as "09:05"; the dialog is in
                // 24-hour mode.
                textView.setText(String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute));
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
    }

    private static void showDate(final TextView textView, final Context context, final String pattern, final boolean notBeforeToday) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Sets the picked day's last second, so today passes the check and only earlier
                // days fail: at 10:00, picking today gives 23:59:59 today, which is later than
                // now.
                picked.set(year, month, dayOfMonth, 23, 59, 59);
                if (notBeforeToday && picked.getTimeInMillis() < System.currentTimeMillis()) {
                    ToastUtil.show(context, "不能选择今天之前的日期");
                    // On refusal the TextView keeps its earlier text and only the toast shows.
                    return;
                }
                Date date = picked.getTime();
                // The yyyy-MM form drops the day, so any day picked in a month gives the same
                // text.
                textView.setText(new SimpleDateFormat(pattern, Locale.CHINA).format(date));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
