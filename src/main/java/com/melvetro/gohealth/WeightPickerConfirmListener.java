/*
 * Handles the confirm button of WeightPickerDialog. It stores the picker value as a string in the
 * dialog's weight field and shows it with a "kg" suffix, so 55 becomes "55kg", then closes the
 * dialog.
 */
package com.melvetro.gohealth;

import android.view.View;
import android.widget.EditText;

class WeightPickerConfirmListener implements View.OnClickListener {
    final WeightPickerDialog owner;
    final EditText text;

    WeightPickerConfirmListener(WeightPickerDialog owner, EditText weightEditText) {
        this.owner = owner;
        this.text = weightEditText;
    }

    @Override
    public void onClick(View v) {
        owner.weight = owner.weightPicker.getValue() + "";
        text.setText(owner.weight + "kg");
        owner.dialog.dismiss();
    }
}
