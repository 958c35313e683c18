/*
 * Fills YearFragment's year view from one health response. Every response switches the loading and
 * main layouts. On status 200 it writes the four summary texts and three totals. When x-axis
 * points exist, their labels and one value series chosen by type go to drawChart. Other statuses
 * show the server message as a toast.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HealthGoInfoResp;

import java.util.ArrayList;
import java.util.List;

class YearHealthCallback implements ResponseCallback {

    final YearFragment fragment;
    /**
     * Chooses the chart series: 2 steps, 3 calories, 4 distance in km, and any other value the
     * step rate.
     */
    final int type;

    YearHealthCallback(YearFragment yearFragment, int type) {
        this.fragment = yearFragment;
        this.type = type;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            fragment.loadLayout.setVisibility(View.GONE);
            fragment.mainLayout.setVisibility(View.VISIBLE);
            if (response != null && response.isSuccess()) {
                HealthGoInfoResp healthInfoResp = (HealthGoInfoResp) response.getData();
                if (healthInfoResp.getStatus() == 200) {
                    // These four values are set as returned, with no caption, unlike the three
                    // totals below.
                    fragment.stepText.setText(healthInfoResp.getResult().getStepSize());
                    fragment.distanceText.setText(healthInfoResp.getResult().getKm());
                    fragment.calorieText.setText(healthInfoResp.getResult().getKcal());
                    fragment.sleepText.setText(healthInfoResp.getResult().getSleep());
                    
                    // Each total gets a newline and a caption, so its view shows the number above
                    // the label.
                    String totalStepSize = healthInfoResp.getResult().getWalkingStaticData().getTotalStepSize() + "\n总步数";
                    fragment.todayStepText.setText(totalStepSize);
                    
                    String totalMileage = healthInfoResp.getResult().getWalkingStaticData().getTotalMileage() + "\n总里程(公里)";
                    fragment.todayDistanceText.setText(totalMileage);
                    
                    String totalCalorie = healthInfoResp.getResult().getWalkingStaticData().getTotalCalorie() + "\n总卡路里(大卡)";
                    fragment.todayCalorieText.setText(totalCalorie);

                    // A null or empty axis list draws no chart, while the texts above are already
                    // set.
                    if (healthInfoResp.getResult().getAxisData().getXaxis() != null && healthInfoResp.getResult().getAxisData().getXaxis().size() > 0) {
                        int xLabelsCount = healthInfoResp.getResult().getAxisData().getXaxis().size();
                        // Labels go into an array, because drawChart takes the count, the value
                        // list and this label array.
                        String[] xLabels = new String[xLabelsCount];

                        for (int i = 0; i < xLabels.length; i++) {
                            xLabels[i] = healthInfoResp.getResult().getAxisData().getXaxis().get(i).getText();
                        }

                        List<Float> yValue = new ArrayList<>();
                        // One value is read per axis point, in axis order. For example, type 3
                        // with points "120" and "80.5" gives yValue [120.0, 80.5]. A null or
                        // non-numeric value throws and the chart is skipped.
                        for (int i = 0; i < xLabelsCount; i++) {
                            if (type == 2) {
                                yValue.add(Float.parseFloat(healthInfoResp.getResult().getAxisData().getXaxis().get(i).getSteptsValue()));
                            } else if (type == 3) {
                                yValue.add(Float.parseFloat(healthInfoResp.getResult().getAxisData().getXaxis().get(i).getCalValue()));
                            } else if (type == 4) {
                                yValue.add(Float.parseFloat(healthInfoResp.getResult().getAxisData().getXaxis().get(i).getKmValue()));
                            } else {
                                yValue.add(Float.parseFloat(healthInfoResp.getResult().getAxisData().getXaxis().get(i).getSteptRate()));
                            }
                        }

                        fragment.drawChart(xLabelsCount, yValue, xLabels);
                    }
                } else {
                    ToastUtils.showToast(BaseFragment.context, healthInfoResp.getMessage());
                }
            }
        }catch (Exception e) {
            // Texts written before an exception stay on screen, and the exception is only printed.
            e.printStackTrace();
        }
    }
}
