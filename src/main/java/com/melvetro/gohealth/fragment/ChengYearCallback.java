/*
 * Fills the body-scale screen of a ChengYearFragment from one HTTP response. The callback is built
 * with a progress dialog and a type code, and it clears both the dialog and the loading view
 * before reading the reply. Every status-200 reply writes the bone, weight and standard-weight
 * labels. Type 0 then shows the BMI and picks a status image, while any other type turns the
 * statistical series into labels and values for the fragment's drawChart.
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

class ChengYearCallback implements ResponseCallback {
    /**
     * Closed on every response, whether it succeeded or not.
     */
    final ProgressDialog dialog;
    /**
     * Selects the view: 0 is the BMI summary, 1 visceral muscle, 2 fat, 3 muscle, and any other
     * value water, each of these last four drawn as a chart.
     */
    final int type;
    final ChengYearFragment fragment;

    ChengYearCallback(ChengYearFragment chengYearFragment, ProgressDialog progressDialog, int type) {
        this.fragment = chengYearFragment;
        this.dialog = progressDialog;
        this.type = type;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            // Dialog and loading view are cleared before the status checks, so a null or failed
            // response still removes the spinner.
            ToastUtils.dismissDialog(dialog);
            fragment.loadLayout.setVisibility(View.GONE);
            if (response != null && response.isSuccess()) {
                HealthChengResp healthInfoResp = (HealthChengResp) response.getData();
                if (healthInfoResp.getStatus() == 200) {
                    // Each value is followed by a newline and its unit caption, so the text view
                    // shows the number above the caption.
                    String boneValue = healthInfoResp.getResult().getBmiTabValue().getBone() + "\n骨密度(kg)";
                    fragment.boneText.setText(boneValue);

                    String weightValue = healthInfoResp.getResult().getBmiTabValue().getWeight() + "\n体重(kg)";
                    fragment.weightText.setText(weightValue);

                    String standardWeightValue = healthInfoResp.getResult().getBmiTabValue().getStandardWeight() + "\n标准体重(kg)";
                    fragment.nomWeightText.setText(standardWeightValue);

                    if (type == 0) {
                        String bmiValue = "BMI = " + healthInfoResp.getResult().getBmiTabValue().getBmi();
                        fragment.bmiText.setText(bmiValue);

                        // The BMI string is parsed only after it has already been written as text,
                        // so a non-numeric value throws here and the image keeps its old
                        // background. Example: "22.5" parses to 22.5, which lies in 18.5 to 23.9
                        // and selects the second image.
                        float bmi = Float.parseFloat(healthInfoResp.getResult().getBmiTabValue().getBmi());
                        if (bmi < 18.5) {
                            fragment.changeImage.setBackgroundResource(R.drawable.ic_cheng_change_1);
                        } else if (bmi >= 18.5 && bmi <= 23.9) {
                            fragment.changeImage.setBackgroundResource(R.drawable.ic_cheng_change_2);
                        } else if (bmi >= 24 && bmi <= 27.9) {
                            fragment.changeImage.setBackgroundResource(R.drawable.ic_cheng_change_3);
                        } else if (bmi >= 28) {
                            fragment.changeImage.setBackgroundResource(R.drawable.ic_cheng_change_4);
                        }

                    } else {
                        // A null or empty series draws nothing, so the previous chart stays.
                        if (healthInfoResp.getResult().getStatistical() != null && healthInfoResp.getResult().getStatistical().size() > 0) {
                            int xLabelsCount = healthInfoResp.getResult().getStatistical().size();
                            List<String> xLabels = new ArrayList<>();
                            // Labels and values are read at the same index, so both lists end with
                            // xLabelsCount entries; three entries give three times and three
                            // parsed values.
                            for (int i = 0; i < xLabelsCount; i++) {
                                xLabels.add(healthInfoResp.getResult().getStatistical().get(i).getTime());
                            }

                            List<Float> yValue = new ArrayList<>();
                            for (int i = 0; i < xLabelsCount; i++) {
                                if (type == 1) {
                                    yValue.add(Float.parseFloat(healthInfoResp.getResult().getStatistical().get(i).getVisceralMuscle()));
                                } else if (type == 2) {
                                    yValue.add(Float.parseFloat(healthInfoResp.getResult().getStatistical().get(i).getFat()));
                                } else if (type == 3) {
                                    yValue.add(Float.parseFloat(healthInfoResp.getResult().getStatistical().get(i).getMuscle()));
                                } else {
                                    yValue.add(Float.parseFloat(healthInfoResp.getResult().getStatistical().get(i).getWater()));
                                }
                            }

                            fragment.drawChart(xLabels, yValue);
                        }
                    }
                } else {
                    ToastUtils.showToast(BaseFragment.context, healthInfoResp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
