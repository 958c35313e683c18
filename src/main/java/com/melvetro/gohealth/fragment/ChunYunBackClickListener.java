/*
 * Back button for the ChunYun web page: steps the fragment's WebView back one page when it has
 * history, and otherwise ignores the click.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

class ChunYunBackClickListener implements View.OnClickListener{
    final ChunYunFragment fragment;

    ChunYunBackClickListener(ChunYunFragment chunYunFragment) {
        this.fragment = chunYunFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        }
    }
}
