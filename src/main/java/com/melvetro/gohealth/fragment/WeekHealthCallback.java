/*
 * Shows one week of health data in WeekFragment. Every response hides the loading view, shows the
 * main layout and closes the dialog. On status 200 the summary is shown unless the type is 5 or 6,
 * and the chart is drawn for any type whenever x-axis points exist. Other statuses show the server
 * message as a toast.
 */
package com.melvetro.gohealth.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HealthGoInfo;
import com.melvetro.gohealth.model.HealthGoInfoResp;
import com.melvetro.gohealth.utils.LogUtils;

class WeekHealthCallback implements ResponseCallback {
    final ProgressDialog dialog;
    /**
     * Passed unchanged to showChart; the values 5 and 6 also suppress the summary.
     */
    final int type;
    final WeekFragment fragment;

    WeekHealthCallback(WeekFragment weekFragment, ProgressDialog progressDialog, int type) {
        this.fragment = weekFragment;
        this.dialog = progressDialog;
        this.type = type;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try{
            fragment.loadLayout.setVisibility(View.GONE);
            fragment.mainLayout.setVisibility(View.VISIBLE);
            ToastUtils.dismissDialog(dialog);
            if (response != null && response.isSuccess()) {
                HealthGoInfoResp healthInfoResp = (HealthGoInfoResp) response.getData();
                if (healthInfoResp.getStatus() == 200) {
                    HealthGoInfo healthGoInfo = healthInfoResp.getResult();
                    if (type != 5 & type != 6) {
                        fragment.showSummary(healthGoInfo);
                    }

                    // A null or empty axis list skips showChart, and a null axis-data object
                    // throws into the catch below.
                    if (healthGoInfo.getAxisData().getXaxis() != null && healthGoInfo.getAxisData().getXaxis().size() > 0) {
                        fragment.showChart(type, healthGoInfo);
                    }
                } else {
                    ToastUtils.showToast(BaseFragment.context, healthInfoResp.getMessage());
                }
            }
        }catch (Exception e) {
            // Errors are logged under the "WeekFragment" tag instead of being printed.
            LogUtils.error("WeekFragment", "Failed to Get the data from the network and display, error: "
                    + e.toString());
        }
    }
}
