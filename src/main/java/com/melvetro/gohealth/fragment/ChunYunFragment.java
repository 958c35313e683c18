/*
 * Shows a WebView page that opens only after a sign value has been fetched for the stored user id.
 * The layout is inflated once and kept in keptRootView, but the views are wired and a new sign
 * request starts on every onCreateView. The sign result reaches SignSuccessCallback or
 * SignErrorCallback on the main thread. buildLoginUrl turns a base URL, partner and sign into the
 * login address, and onDestroyView detaches the kept view so it can be returned again.
 */
package com.melvetro.gohealth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.service.HealthRepository;
import com.melvetro.gohealth.utils.AppLogger;
import com.melvetro.gohealth.utils.PrefUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChunYunFragment extends BaseFragment {
    WebView webView;
    /**
     * Stays null until the first onCreateView, then is reused each time the view is re-created.
     */
    private View keptRootView;
    private ImageView backButton;

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private HealthRepository chunYunService = new HealthRepository();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (keptRootView == null)
            keptRootView = inflater.inflate(R.layout.fragment_chun_yu,container,false);
        initViews();
        loadLoginUrl();
        return keptRootView;
    }

    private void initViews() {
        loadLayout = (LinearLayout) keptRootView.findViewById(R.id.load_layout);
        backButton = (ImageView) keptRootView.findViewById(R.id.ivBack);
        webView = (WebView) keptRootView.findViewById(R.id.garsavioWebview);
        // JavaScript is enabled and the client is set before any page is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ChunYunWebViewClient(this));
        backButton.setOnClickListener(new ChunYunBackClickListener(this));
    }

    private void loadLoginUrl() {
        String userId = PrefUtils.getString(getActivity(), Constants.keyUid);
        // The fetch runs on RxJava's IO scheduler, and both callbacks run on the Android main
        // thread where views may be touched.
        subscriptions.add(chunYunService.fetchGarsavioSign(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignSuccessCallback(this), new SignErrorCallback(this)));
    }

    /**
     * atime is the current time in whole seconds, e.g. 1234567 ms gives 1234. Only baseUrl is
     * logged, not the query with the user id and sign.
     */
    final String buildLoginUrl(String baseUrl, String partner, String sign) {
        String url = baseUrl + "cooperation/wap/login?user_id="
                + PrefUtils.getString(getActivity(), Constants.keyUid)
                + "&partner=" + partner
                + "&sign=" + sign
                + "&atime=" + (System.currentTimeMillis() / 1000)
                + "&entrance_type=free";
        AppLogger.getInstance().log("春雨医生: " + baseUrl);
        return url;
    }

    // Detach the reused root view from its old parent
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (keptRootView != null) {
            // A view that still has a parent cannot be added to another one, so the kept view is
            // removed here before it is handed out again.
            ViewGroup parent = (ViewGroup) keptRootView.getParent();
            if (parent != null) {
                parent.removeView(keptRootView);
            }
        }
    }
}
