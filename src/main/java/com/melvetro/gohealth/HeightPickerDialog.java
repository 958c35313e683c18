/*
 * Shows a height picker in an AlertDialog over the given activity. showDialog inflates the layout,
 * limits the picker to 110–200 with 172 preselected, shows the dialog, and then attaches
 * HeightPickerConfirmListener. That listener reads heightPicker and dismisses through dialog,
 * which is why both fields are package-visible and are set before the button is wired.
 */
package com.melvetro.gohealth;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvetro.gohealth.view.CustomNumberPicker;

public class HeightPickerDialog {


    private Activity activity;
    /**
     * Replaced on every showDialog call. The confirm listener reads its value at click time.
     */
    CustomNumberPicker heightPicker;
    private Button okButton;
    android.app.AlertDialog dialog;

    public HeightPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public android.app.AlertDialog showDialog(final EditText heightText) {
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.login_initial_height_layout, null);
        heightPicker = (CustomNumberPicker) layout.findViewById(R.id.number_height);
        okButton = (Button) layout.findViewById(R.id.btn_ok_height);
        heightPicker.setMinValue(110);
        heightPicker.setMaxValue(200);
        heightPicker.setValue(172);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity).setView(layout);
        // show() builds and displays the dialog in one step. The result is kept so the confirm
        // listener can dismiss it.
        dialog = builder.show();
        okButton.setOnClickListener(new HeightPickerConfirmListener(this, heightText));

        return dialog;
    }


}
