/*
 * Shows a team's activity list and requests its first page each time onActivityCreated runs, with
 * no visibility check. onCreateView reads teamId from the arguments set by newInstance, and
 * initViews wires the list, the adapter and the click listener. loadData calls the same endpoint
 * as the feed fragment but with flag=1, and passes the CompanyInfoResp to GroupHuoDongLoadCallback
 * along with this fragment. onResume and onPause bracket the "MainScreen" page for MobclickAgent.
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
import com.melvetro.gohealth.adapter.CompanyActivityAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.CompanyInfoResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class GroupHuoDongFragment extends BaseFragment {
    ListView listView;
    /**
     * Read from the arguments newInstance sets, so a restored fragment keeps its own team.
     */
    String teamId;
    CompanyActivityAdapter adapter;

    public static GroupHuoDongFragment newInstance(String teamId) {
        GroupHuoDongFragment fragment = new GroupHuoDongFragment();
        Bundle args = new Bundle();
        // The key "teamId" has to match the key read in onCreateView.
        args.putString("teamId", teamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.group_huodong_layout, container, false);
        context = getActivity();
        // Throws if the fragment was created without an arguments Bundle, so newInstance is the
        // supported way to build it.
        teamId = getArguments().getString("teamId");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // initViews runs first so that the list and adapter exist before any response can arrive.
        loadData();
    }

    private void initViews() {
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
        listView = (ListView) rootView.findViewById(R.id.listView_HuoDong);
        listView.setOnItemClickListener(new GroupHuoDongItemClickListener(this));
        adapter = new CompanyActivityAdapter(context);
        listView.setAdapter(adapter);
    }

    private void loadData() {
        try {
            HttpCaller caller = new HttpCaller(context);

            // flag=1 separates this list from GroupDongTaiFragment's flag=2 on the same URL. Only
            // page 1 with 10 items is requested.
            String url = Constants.activityDynamicUrl + "userId="
                    + PrefUtils.getString(context, Constants.keyUid) + "&teamId=" + teamId
                    + "&pageSize=10&pageNo=1&flag=1&tokenId="
                    + PrefUtils.getString(context, Constants.keyToken);
            // The token value is masked with "***" before logging.
            LogUtils.log("GroupHuoDongFragment", "The url is: " + url.replaceAll("tokenId=[^&]*", "tokenId=***"));

            caller.httpGet(url, null, CompanyInfoResp.class, new GroupHuoDongLoadCallback(this));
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
        MobclickAgent.onPageEnd("MainScreen");
    }
}
