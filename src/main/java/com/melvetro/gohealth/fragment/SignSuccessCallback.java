/*
 * Turns a signature response into a login URL and loads it in ChunYunFragment's WebView.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

import com.melvetro.gohealth.model.GarsavioSignResp;

import rx.functions.Action1;

class SignSuccessCallback implements Action1<GarsavioSignResp> {
    final ChunYunFragment fragment;

    SignSuccessCallback(ChunYunFragment chunYunFragment) {
        this.fragment = chunYunFragment;
    }

    @Override
    public void call(GarsavioSignResp resp) {
        applySign(resp);
    }

    public void applySign(GarsavioSignResp resp) {
        // All three checks must pass. Otherwise nothing happens, and because the loading view is
        // hidden only on this path, it stays visible.
        if (resp != null && resp.getResult() != null && resp.getStatus() == 200) {
            fragment.loadLayout.setVisibility(View.GONE);
            String signUrl = fragment.buildLoginUrl(resp.getResult().getUrl(), "YOUR_PARTNER_ID", resp.getResult().getSign());
            fragment.webView.loadUrl(signUrl);
        }
    }
}
