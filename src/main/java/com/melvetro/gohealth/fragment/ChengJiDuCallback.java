/*
 * Handles the reply to a body-measurement request and writes the parsed values into views of the
 * ChengJiDuFragment it was built with. Bone density, weight and standard weight are set for every
 * type. type 0 then shows the BMI and picks one of four band images. Any other type turns the
 * statistical series into time labels and one chosen metric for the fragment's drawChart.
 */
package com.melvetro.gohealth.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HealthChengResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fragment whose views it fills, the dialog to close and the type. The type picks the
 * BMI view (0) or a chart series: 1 to 3, or any other value for water.
 */
class ChengJiDuCallback implements ResponseCallback {
    final ChengJiDuFragment fragment;
    final ProgressDialog dialog;
    final int type;

    ChengJiDuCallback(ChengJiDuFragment fragment, ProgressDialog dialog, int type) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onResponse(HttpResponse response) {
        // Any exception is caught below and printed, including a NumberFormatException from
        // parsing a value. Views already updated keep their new text and the rest stay as they
        // were.
        try {
            // The dialog and the loading layout close first, so they go away on every outcome. A
            // null or failed response otherwise leaves the screen unchanged.
            ToastUtils.dismissDialog(dialog);
            fragment.loadLayout.setVisibility(View.GONE);

            if (response != null && response.isSuccess()) {
                // The cast expects the request to have been made for HealthChengResp. Any other
                // class throws ClassCastException, which is caught below.
                HealthChengResp chengResp = (HealthChengResp) response.getData();
                // Status 200 in the body is checked apart from the transport success. Any other
                // status only shows the server message, through the static context of
                // BaseFragment.
                if (chengResp.getStatus() == 200) {

                    fragment.boneText.setText(chengResp.getResult().getBmiTabValue().getBone() + "\n骨密度(kg)");
                    fragment.weightText.setText(chengResp.getResult().getBmiTabValue().getWeight() + "\n体重(kg)");
                    fragment.nomWeightText.setText(chengResp.getResult().getBmiTabValue().getStandardWeight() + "\n标准体重(kg)");

                    if (type == 0) {
                        fragment.bmiText.setText("BMI = " + chengResp.getResult().getBmiTabValue().getBmi());
                        // Example: a BMI string of "22.5" parses to 22.5, falls in the 18.5 to
                        // 23.9 band and selects ic_cheng_change_2; 30 would select
                        // ic_cheng_change_4.
                        float bmi = Float.parseFloat(chengResp.getResult().getBmiTabValue().getBmi());
                        if (bmi < 18.5) {
                            fragment.changeImage.setBackgroundResource(R.drawable.ic_cheng_change_1);
                        } else if (bmi >= 18.5 && bmi <= 23.9) {
                            fragment.changeImage.setBackgroundResource(R.drawable.ic_cheng_change_2);
                        } else if (bmi >= 24.0 && bmi <= 27.9) {
                            fragment.changeImage.setBackgroundResource(R.drawable.ic_cheng_change_3);
                        } else if (bmi >= 28.0) {
                            fragment.changeImage.setBackgroundResource(R.drawable.ic_cheng_change_4);
                        }
                    } else {
                        // An absent or empty series returns without drawing, so the chart already
                        // on screen stays in place.
                        if (chengResp.getResult().getStatistical() == null || chengResp.getResult().getStatistical().size() <= 0) {
                            return;
                        }
                        int length = chengResp.getResult().getStatistical().size();
                        // Both lists are filled in the same index order, so time label i pairs
                        // with value i.
                        List<String> xValues = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            xValues.add(chengResp.getResult().getStatistical().get(i).getTime());
                        }
                        List<Float> valueList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            float value = 0f;
                            // Type 1 reads visceral muscle, 2 fat and 3 muscle; every other
                            // non-zero type falls through to water.
                            if (type == 1) {
                                value = Float.parseFloat(chengResp.getResult().getStatistical().get(i).getVisceralMuscle());
                            } else if (type == 2) {
                                value = Float.parseFloat(chengResp.getResult().getStatistical().get(i).getFat());
                            } else if (type == 3) {
                                value = Float.parseFloat(chengResp.getResult().getStatistical().get(i).getMuscle());
                            } else {
                                value = Float.parseFloat(chengResp.getResult().getStatistical().get(i).getWater());
                            }
                            valueList.add(value);
                        }
                        fragment.drawChart(xValues, valueList);
                    }
                } else {
                    ToastUtils.showToast(BaseFragment.context, chengResp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
