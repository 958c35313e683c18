/*
 * Handles the month walking data reply for MonthFragment. Whatever the outcome, it first swaps the
 * loading layout for the main one and closes the progress dialog. On status 200 it shows the
 * summary and the chart; any other status toasts the server message.
 */
package com.melvetro.gohealth.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HealthGoInfoResp;
import com.melvetro.gohealth.utils.LogUtils;

/**
 * 月健走数据：显示汇总并按 type 画柱状图
 */
class HealthInfoResponseCallback implements ResponseCallback {

    final MonthFragment fragment;
    final ProgressDialog dialog;
    /**
     * Passed on to showChart; for 5 and 6 the summary is skipped and only the chart can change.
     */
    final int type;

    HealthInfoResponseCallback(MonthFragment fragment, ProgressDialog dialog, int type) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            // These run before the success check, so a failed response still removes the loading
            // view and closes the dialog.
            fragment.loadLayout.setVisibility(View.GONE);
            fragment.mainLayout.setVisibility(View.VISIBLE);
            ToastUtils.dismissDialog(dialog);
            // A null or failed response stops here with no message to the user.
            if (response == null || !response.isSuccess()) {
                return;
            }
            HealthGoInfoResp resp = (HealthGoInfoResp) response.getData();
            if (resp.getStatus() == 200) {
                if (type != 5 && type != 6) {
                    fragment.showSummary(resp);
                }
                // x 轴为空时保留原有图表
                if (resp.getResult().getAxisData().getXaxis() != null
                        && resp.getResult().getAxisData().getXaxis().size() > 0) {
                    fragment.showChart(type, resp);
                }
            } else {
                ToastUtils.showToast(BaseFragment.context, resp.getMessage());
            }
        } catch (Exception e) {
            // Exceptions from the cast or the result objects are only logged; by then the layouts
            // and dialog have already been updated.
            LogUtils.error("MonthFragment", "Failed to Get the data from the network and display, error: "
                    + e.toString());
        }
    }
}
