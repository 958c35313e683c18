/*
 * Handles the confirm button of SexPickerDialog. It finds the checked radio button inside the
 * dialog layout, copies that button's label into the target text field, and closes the dialog.
 */
package com.melvetro.gohealth;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class SexPickerConfirmListener implements View.OnClickListener {
    final SexPickerDialog dialogHelper;
    final RadioGroup group;
    final LinearLayout layout;
    final EditText text;

    SexPickerConfirmListener(SexPickerDialog dialogHelper, RadioGroup group,LinearLayout layout,EditText text) {
        this.dialogHelper = dialogHelper;
        this.group = group;
        this.layout = layout;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        int checkedId = group.getCheckedRadioButtonId();
        // The group reports only an id, so the button itself is looked up in the inflated layout
        // in order to read its label.
        RadioButton checkedButton = (RadioButton) layout.findViewById(checkedId);
        text.setText(checkedButton.getText());
        // dialog is assigned by showDialog before this listener is attached.
        dialogHelper.dialog.dismiss();
    }

}
