/*
 * Shows a sex chooser in an AlertDialog over the given activity. showDialog inflates the layout,
 * shows the dialog and keeps it in the package-visible dialog field, then attaches
 * SexPickerConfirmListener. That listener reads the radio group's choice, writes it into the
 * passed field, and dismisses through the dialog field.
 */
package com.melvetro.gohealth;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

public class SexPickerDialog {

    private Activity activity;

    private Button okButton;
    android.app.AlertDialog dialog;

    public SexPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public android.app.AlertDialog showDialog(final EditText sexText) {
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.login_initial_sex_layout, null);
        okButton = (Button) layout.findViewById(R.id.btn_ok_sex);
        final RadioGroup sexGroup = (RadioGroup) layout.findViewById(R.id.rg_sex);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity).setView(layout);
        // The dialog is stored before the listener is attached, so a click finds the field already
        // set.
        dialog = builder.show();
        okButton.setOnClickListener(new SexPickerConfirmListener(this, sexGroup, layout, sexText));
        return dialog;
    }
}
