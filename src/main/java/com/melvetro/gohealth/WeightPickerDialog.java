/*
 * Shows a weight picker in an AlertDialog over the given activity. showDialog limits the picker to
 * 15–150 with 55 preselected, shows the dialog, and then attaches WeightPickerConfirmListener.
 * That listener reads weightPicker, writes the chosen value into weight and the target field, and
 * dismisses through dialog.
 */
package com.melvetro.gohealth;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvetro.gohealth.view.CustomNumberPicker;

public class WeightPickerDialog {
    private Button okButton;
    /**
     * Holds the last confirmed weight as a string without a unit, for example "55". It stays null
     * until the first confirm click.
     */
    String weight;
    CustomNumberPicker weightPicker;
    private Activity activity;
    android.app.AlertDialog dialog;

    public WeightPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public android.app.AlertDialog showDialog(final EditText weightEditText) {
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.login_initial_weight_layout, null);
        weightPicker = (CustomNumberPicker) layout.findViewById(R.id.number_weight);
        okButton = (Button) layout.findViewById(R.id.btn_ok_weight);
        weightPicker.setMinValue(15);
        weightPicker.setMaxValue(150);
        weightPicker.setValue(55);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity).setView(layout);
        dialog = builder.show();
        okButton.setOnClickListener(new WeightPickerConfirmListener(this, weightEditText));
        return dialog;
    }

}
