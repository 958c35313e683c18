/*
 * Copies the date chosen in a date picker into LoginInitialDataActivity's birth year, month and
 * day fields, then asks the activity to redraw its birthday text.
 */
package com.melvetro.gohealth;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final LoginInitialDataActivity activity;
    BirthdayDateSetListener(LoginInitialDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        activity.birthYear = year;
        // The picker counts months from zero, so one is added to give 1–12; March arrives as 2 and
        // is stored as 3.
        activity.birthMonth = monthOfYear + 1;
        activity.birthDay = dayOfMonth;

        activity.updateBirthdayText();
    }
}
