package com.calvilia.maxxisscan.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time pickers that write the value picked into a TextView: "yyyy-MM-dd", "yyyy-MM" or
 * "HH:mm". The picker opens on the date already in the view when it parses, else on today.
 * showDateDialogYearMonthDay is for dates still to come (next maintenance, insurance due...) and
 * refuses a day before today; the NoValidation form takes any day (birthdays, past records).
 */
public class DateDialog {

    public static void showDateDialogYearMonthDay(TextView textView, Context context) {
        showDate(textView, context, "yyyy-MM-dd", true);
    }

    public static void showDateDialogYearMonthDayNoValidation(TextView textView, Context context) {
        showDate(textView, context, "yyyy-MM-dd", false);
    }

    public static void showDateDialogYearMonth(TextView textView, Context context) {
        showDate(textView, context, "yyyy-MM", false);
    }

    public static void showDateDialogHHMM(final TextView textView, Context context) {
        final Calendar c = initial(textView, "HH:mm");
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                textView.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(c.getTime()));
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
    }

    private static void showDate(final TextView textView, final Context context, final String pattern,
                                 final boolean notBeforeToday) {
        final Calendar c = initial(textView, pattern);
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (notBeforeToday) {
                    Calendar today = Calendar.getInstance();
                    Calendar startOfToday = Calendar.getInstance();
                    startOfToday.clear();
                    startOfToday.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                    if (picked.before(startOfToday)) {
                        ToastUtil.show(context, "不能选择今天之前的日期!");
                        return;
                    }
                }
                textView.setText(new SimpleDateFormat(pattern, Locale.CHINA).format(picked.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private static Calendar initial(TextView textView, String pattern) {
        Calendar c = Calendar.getInstance();
        CharSequence text = textView.getText();
        if (text != null && text.length() > 0) {
            try {
                c.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text.toString()));
            } catch (java.text.ParseException ignored) {
                // not a date yet: open on today
            }
        }
        return c;
    }
}
