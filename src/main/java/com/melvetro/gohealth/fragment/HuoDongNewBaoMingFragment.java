/*
 * Shows the members signed up for an activity in a grid. The list is requested once, the first
 * time the page becomes visible, using the stored user id and token plus the activityId argument.
 * SignupCallback receives the parsed HDBaoMingResp along with this fragment. Page analytics start
 * on resume and end on pause.
 */
package com.melvetro.gohealth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.ActivityEnrollAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.HDBaoMingResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class HuoDongNewBaoMingFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    GridView gridView;
    ActivityEnrollAdapter adapter;
    String activityId;

    /**
     * Ensures the member request is sent at most once per fragment instance, on the first visible
     * hint.
     */
    boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.huodong_baoming_layout, container, false);
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
        context = getActivity();
        // With no "activityId" argument the value is null, and the URL then carries the text
        // "null".
        activityId = getArguments().getString("activityId");
        initGrid();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && firstLoad) {
            loadData();
            firstLoad = false;
        }
    }

    private void initGrid() {
        gridView = (GridView) rootView.findViewById(R.id.gv_baoming);
        gridView.setOnItemClickListener(this);
        adapter = new ActivityEnrollAdapter(context);
        gridView.setAdapter(adapter);
    }

    private void loadData() {
        try {
            HttpCaller httpCaller = new HttpCaller(context);

            // Parameters are appended straight after Constants.activityMembersUrl, and the user id
            // and token are read fresh from preferences on each call.
            String url = Constants.activityMembersUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid)
                    + "&activityId=" + activityId
                    + "&tokenId=" + PrefUtils.getString(context, Constants.keyToken);
            // Only the logged copy has its tokenId value masked; the request is sent with the real
            // one.
            LogUtils.log("HuoDongNewBaoMingFragment", "The url is: " + url.replaceAll("tokenId=[^&]*", "tokenId=***"));
            httpCaller.httpGet(url, null,
                    HDBaoMingResp.class, new SignupCallback(this));
        } catch (Exception e) {
            // Failures while building or sending are only printed, and the grid keeps whatever it
            // held.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }
}
