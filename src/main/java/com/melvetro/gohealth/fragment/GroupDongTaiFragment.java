/*
 * Shows a team's feed in a list and fetches its first page the first time the fragment becomes
 * visible to the user. onCreateView reads teamId from the arguments that newInstance sets, and
 * onActivityCreated builds the list and its adapter. setUserVisibleHint then calls loadData once.
 * loadData sends a GET with flag=2 and hands the parsed CompanyInfoResp to
 * GroupDongTaiLoadCallback, which holds this fragment. onResume and onPause report the start and
 * end of the "MainScreen" page to MobclickAgent.
 */
package com.melvetro.gohealth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.CompanyDynamicAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.CompanyInfoResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class GroupDongTaiFragment extends BaseFragment {
    ListView listView;
    /**
     * Read from the arguments newInstance sets, so a restored fragment keeps its own team.
     */
    String teamId;
    CompanyDynamicAdapter adapter;
    /**
     * Set to false after the first visible load so that later visibility changes do not fetch
     * again. It is cleared even when loadData caught an exception, so a failed first load is not
     * retried.
     */
    boolean firstLoad = true;

    /**
     * The id is stored under the "teamId" key, the same key onCreateView reads back.
     */
    public static GroupDongTaiFragment newInstance(String teamId) {
        GroupDongTaiFragment fragment = new GroupDongTaiFragment();
        Bundle args = new Bundle();
        args.putString("teamId", teamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.group_dongtai_layout, container, false);
        context = getActivity();
        // getArguments() is dereferenced directly, so the fragment has to be created through
        // newInstance or given an arguments Bundle some other way.
        teamId = getArguments().getString("teamId");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, because initViews needs the rootView and context set there.
        initViews();
    }

    private void initViews() {
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
        listView = (ListView) rootView.findViewById(R.id.listView_dongtai);
        listView.setOnItemClickListener(new GroupDongTaiItemClickListener(this));
        adapter = new CompanyDynamicAdapter(context);
        listView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && firstLoad) {
            loadData();
            firstLoad = false;
        }
    }

    private void loadData() {
        try {
            HttpCaller caller = new HttpCaller(context);

            // Uses the same endpoint as GroupHuoDongFragment. Only flag=2 differs from that
            // class's flag=1. The request asks for the first page of 10 items for this user and
            // team.
            String url = Constants.activityDynamicUrl + "userId="
                    + PrefUtils.getString(context, Constants.keyUid) + "&teamId=" + teamId
                    + "&pageSize=10&pageNo=1&flag=2&tokenId="
                    + PrefUtils.getString(context, Constants.keyToken);
            // The regex replaces everything from "tokenId=" up to the next "&" with "***", so the
            // logged URL has no token in it.
            LogUtils.log("GroupDongTaiFragment", "The url is: " + url.replaceAll("tokenId=[^&]*", "tokenId=***"));

            caller.httpGet(url, null, CompanyInfoResp.class, new GroupDongTaiLoadCallback(this));
        } catch (Exception e) {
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
        // Ends the same page name that onResume started, which keeps each start and end paired.
        MobclickAgent.onPageEnd("MainScreen");
    }
}
