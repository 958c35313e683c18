/*
 * Fills HuoDongIngJSFragment's details screen for an ongoing activity from a detail reply. On
 * status 200 the title, group and time range go into text views and the HTML body is loaded into
 * the WebView with UTF-8 encoding. Other statuses toast the server message, and a null or
 * unsuccessful reply changes nothing except the loader.
 */
package com.melvetro.gohealth.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HDXiangQingResp;

class OngoingActivityDetailCallback implements ResponseCallback {

    final HuoDongIngJSFragment fragment;

    OngoingActivityDetailCallback(HuoDongIngJSFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onResponse(HttpResponse response) {
        // The loader is hidden first on each call, whatever the reply holds.
        fragment.loadLayout.setVisibility(View.GONE);
        if (response != null) {
            try {
                if (response.isSuccess()) {
                    HDXiangQingResp resp = (HDXiangQingResp) response.getData();
                    if (resp.getStatus() == 200) {
                        fragment.nameText.setText(resp.getResult().getTitle());
                        fragment.countText.setText(resp.getResult().getGroup());
                        // The time text is the start time, the literal "- -" and the end time, so
                        // 09:30 and 17:00 give "09:30- -17:00".
                        fragment.timeText.setText(resp.getResult().getStartTime() + "- -" + resp.getResult().getEndTime());
                        String htmlContent = resp.getResult().getContent();
                        fragment.contentView.getSettings().setDefaultTextEncodingName("UTF-8");
                        // loadDataWithBaseURL takes the HTML as is, so '#' and '%' in it are not read as URL syntax.
                        fragment.contentView.loadDataWithBaseURL(null, htmlContent, "text/html; charset=UTF-8", "UTF-8", null);
                    } else {
                        ToastUtils.showToast(BaseFragment.context, resp.getMessage());
                    }
                }
            } catch (Exception e) {
                // Exceptions, for example from a null result, are only printed; views set before
                // the failure stay updated.
                e.printStackTrace();
            }
        }
    }
}
