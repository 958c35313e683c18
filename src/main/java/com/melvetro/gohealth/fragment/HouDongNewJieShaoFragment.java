/*
 * Shows the details of a single activity and requests them each time onActivityCreated runs.
 * onCreateView inflates the layout and looks up the name, count and start text views and a
 * WebView. onActivityCreated reads "activityId" from the arguments and calls loadDetail.
 * loadDetail sends a GET with flag=1 and hands the HDXiangQingResp to NewActivityDetailCallback
 * along with this fragment. MobclickAgent tracks the "MainScreen" page in onResume and onPause.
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

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.HDXiangQingResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class HouDongNewJieShaoFragment extends BaseFragment {
    TextView nameText;
    TextView countText;
    TextView startText;
    WebView contentView;

    /**
     * The class has no factory method, so whoever creates the fragment must put "activityId" in
     * its arguments.
     */
    String activityId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.huodong_jies_layout, container, false);
        context = getActivity();

        // The view lookups happen before the view is returned, so they are done before
        // onActivityCreated starts the request.
        initViews();

        return rootView;
    }

    private void initViews() {
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);

        nameText = (TextView) rootView.findViewById(R.id.tv_jieshao_name);
        countText = (TextView) rootView.findViewById(R.id.tv_jieshao_qunti);
        startText = (TextView) rootView.findViewById(R.id.tv_jieshao_kaishi);
        contentView = (WebView) rootView.findViewById(R.id.wv_content);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the arguments have no "activityId" key, the id is null and the URL contains
        // "activityId=null".
        activityId = getArguments().getString("activityId");
        loadDetail();
    }

    private void loadDetail() {
        try {
            HttpCaller caller = new HttpCaller(context);

            // Uses the same URL shape and flag=1 as HuoDongIngJSFragment. Only the callback
            // differs.
            String url = Constants.activityDetailUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid)
                    + "&activityId=" + activityId + "&flag=1&tokenId=" + PrefUtils.getString(context, Constants.keyToken);
            // The token is replaced with "***" in the log line.
            LogUtils.log("HouDongNewJieShaoFragment", "The url is: " + url.replaceAll("tokenId=[^&]*", "tokenId=***"));

            caller.httpGet(url, null, HDXiangQingResp.class, new NewActivityDetailCallback(this));
        } catch (Exception e) {
            // Failures are printed only. The views keep their layout defaults.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen"); //统计页面("MainScreen"为页面名称，可自定义)
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }
}
