/*
 * Shows the description of a finished activity: its name, target group and time, plus a web view.
 * The detail is requested once, on the first visible hint, with flag=1 added to the query.
 * OverActivityDetailCallback receives the HDXiangQingResp along with this fragment. This class
 * only looks up the views, and nothing here sets their content.
 */
package com.melvetro.gohealth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.HDXiangQing;
import com.melvetro.gohealth.model.HDXiangQingResp;
import com.melvetro.gohealth.utils.PrefUtils;

public class HuoDongOverJSFragment extends BaseFragment {
    TextView nameView;
    TextView groupView;
    TextView timeView;
    WebView webView;

    /**
     * Set to an empty object in onCreateView, so it is non-null before any response arrives.
     */
    HDXiangQing detail;
    String activityId;

    boolean firstLoad = true;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.huodong_over_jies_layout, container, false);
        context = getActivity();
        detail = new HDXiangQing();
        // With no "activityId" argument the value is null, and the URL then carries the text
        // "null".
        activityId = getArguments().getString("activityId");
        initViews();
        return rootView;
    }
    public void initViews() {
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
        nameView = (TextView) rootView.findViewById(R.id.tv_jieshao_name);
        groupView = (TextView) rootView.findViewById(R.id.tv_jieshao_qunti);
        timeView = (TextView) rootView.findViewById(R.id.tv_jieshao_time);
        webView = (WebView) rootView.findViewById(R.id.web_over_jies);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ties the request to page visibility; firstLoad stops it from repeating when the user
        // swipes back.
        if (isVisibleToUser && firstLoad) {
            loadDetail();
            firstLoad = false;
        }
    }
    private void loadDetail() {
        try {
            HttpCaller httpCaller = new HttpCaller(context);
            // flag=1 is sent unchanged on every call, after activityId and before tokenId.
            String url = Constants.activityDetailUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid)
                    + "&activityId=" + activityId + "&flag=1"
                    + "&tokenId=" + PrefUtils.getString(context, Constants.keyToken);
            httpCaller.httpGet(url, null,
                    HDXiangQingResp.class, new OverActivityDetailCallback(this));
        } catch (Exception e) {
            // Failures are only printed, and the views keep their layout defaults.
            e.printStackTrace();
        }
    }
}
