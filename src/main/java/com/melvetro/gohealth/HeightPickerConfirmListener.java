/*
 * Handles the confirm button of HeightPickerDialog. It writes the picker's whole-number value into
 * the target field with a "cm" suffix, so 172 becomes "172cm", then closes the dialog.
 */
package com.melvetro.gohealth;

import android.view.View;
import android.widget.EditText;

class HeightPickerConfirmListener implements View.OnClickListener {
    final HeightPickerDialog owner;
    final EditText text;

    HeightPickerConfirmListener(HeightPickerDialog owner, EditText heightText) {
        this.owner = owner;
        this.text = heightText;
    }

    @Override
    public void onClick(View v) {
        String height = owner.heightPicker.getValue() + "";
        text.setText(height + "cm");
        // showDialog assigns dialog before it attaches this listener, so the field is set by the
        // time of a click.
        owner.dialog.dismiss();
    }
}
