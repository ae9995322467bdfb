package com.calvilia.maxxisscan.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

/**
 * A date picker for a year and month only (month of a first registration, of a licence, ...): the
 * day column is hidden; the listener still gets the day passed in. type 1 (the callers' only one) is this year-and-month form.
 */
public class MonPickerDialog extends DatePickerDialog {

    public MonPickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth, int type) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        // monthOfYear counts from 0, hence the + 1: month 0 shows as 1.
        setTitle(year + "-" + (monthOfYear + 1));
        hideDay(getDatePicker());
    }

    private static void hideDay(DatePicker picker) {
        // Looks up the platform's day spinner by its internal id; 0 means there is no such id.
        int dayId = picker.getResources().getIdentifier("day", "id", "android");
        View day = dayId == 0 ? null : picker.findViewById(dayId);
        if (day != null) {
            day.setVisibility(View.GONE);
        } else if (picker.getChildAt(0) instanceof ViewGroup) {
            ViewGroup spinners = (ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0);
            if (spinners != null && spinners.getChildCount() > 2) {
                spinners.getChildAt(2).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        // The title follows the picked month as it changes.
        setTitle(year + "-" + (month + 1));
    }
}
