/*
 * Receives the picked birthday for SettingMyInfoActivity. It stores the year, month and day on the
 * activity, then calls saveBirthday, which reads them.
 */
package com.melvetro.gohealth;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class SettingMyInfoDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final SettingMyInfoActivity activity;

    SettingMyInfoDateSetListener(SettingMyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        // The picker's month is zero-based, so March arrives as 2 and is stored as 3.
        activity.month = monthOfYear + 1;
        activity.day = dayOfMonth;
        activity.saveBirthday();
    }
}
