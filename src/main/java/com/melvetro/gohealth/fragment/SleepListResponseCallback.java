/*
 * Shows the sleep records from a server reply in MonthFragment's grid. The progress dialog is
 * dismissed first, so it closes on every outcome. A failed call changes nothing; status 200 stores
 * the list on the fragment and binds a new SleepDataAdapter; any other status toasts the server's
 * message. Exceptions are logged under the MonthFragment tag and are not rethrown.
 */
package com.melvetro.gohealth.fragment;

import android.app.ProgressDialog;

import com.melvetro.gohealth.adapter.SleepDataAdapter;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.SleepDataList;
import com.melvetro.gohealth.utils.LogUtils;

/**
 * 月视图的睡眠记录表格
 */
class SleepListResponseCallback implements ResponseCallback {

    final MonthFragment fragment;
    final ProgressDialog dialog;

    SleepListResponseCallback(MonthFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            ToastUtils.dismissDialog(dialog);
            if (response == null || !response.isSuccess()) {
                return;
            }
            SleepDataList resp = (SleepDataList) response.getData();
            if (resp.getStatus() == 200) {
                // The list is stored on the fragment first, and the adapter is then built from
                // that same field.
                fragment.sleepList = resp.getResult();
                // 每次成功返回都按新列表创建适配器
                fragment.sleepAdapter = new SleepDataAdapter(fragment.sleepList, BaseFragment.context);
                fragment.gridView.setAdapter(fragment.sleepAdapter);
            } else {
                ToastUtils.showToast(BaseFragment.context, resp.getMessage());
            }
        } catch (Exception e) {
            LogUtils.error("MonthFragment", "Failed to Get the data from the network and display, error: "
                    + e.toString());
        }
    }
}
