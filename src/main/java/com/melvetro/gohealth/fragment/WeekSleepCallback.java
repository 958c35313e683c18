/*
 * Loads a week of sleep records into WeekFragment's detail grid. It closes the progress dialog
 * first. On status 200 it stores the returned list on the fragment and binds a new adapter to the
 * grid; other statuses show the server message as a toast.
 */
package com.melvetro.gohealth.fragment;

import android.app.ProgressDialog;

import com.melvetro.gohealth.adapter.SleepDataAdapter;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.SleepDataList;
import com.melvetro.gohealth.utils.LogUtils;

class WeekSleepCallback implements ResponseCallback {
    final WeekFragment fragment;
    final ProgressDialog dialog;

    WeekSleepCallback(WeekFragment weekFragment, ProgressDialog progressDialog) {
        this.fragment = weekFragment;
        this.dialog = progressDialog;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try{
            // Unlike WeekHealthCallback, this callback leaves loadLayout and mainLayout as they
            // are.
            ToastUtils.dismissDialog(dialog);
            if (response != null && response.isSuccess()) {
                SleepDataList sleepDataResp = (SleepDataList) response.getData();
                if (sleepDataResp.getStatus() == 200) {
                    // The list is stored on the fragment first, so the adapter below is built from
                    // the list the fragment now holds.
                    fragment.sleepDataList = sleepDataResp.getResult();
                    // Each successful response sets an adapter over its own list on the grid.
                    fragment.adapter = new SleepDataAdapter(fragment.sleepDataList, BaseFragment.context);
                    fragment.detailGrid.setAdapter(fragment.adapter);
                } else {
                    ToastUtils.showToast(BaseFragment.context, sleepDataResp.getMessage());
                }
            }
        }catch (Exception e) {
            LogUtils.error("WeekFragment", "Failed to Get the data from the network and display, error: "
                    + e.toString());
        }
    }
}
