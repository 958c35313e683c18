/*
 * Lists the user's ongoing activities and opens the detail screen for the tapped one. onCreateView
 * wires the list and adapter. A GET for type 1, first page of five, is sent whenever the fragment
 * is reported visible while firstLoad is true, and GoActivityingCallback receives the HuoDongResp.
 * A tap reads the HuoDongInfoData at that position and passes its id to HuoDongIngActivity. Umeng
 * page tracking is reported in onResume and onPause.
 */
package com.melvetro.gohealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.HuoDongIngActivity;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.ActivityListAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.HuoDongInfoData;
import com.melvetro.gohealth.model.HuoDongResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class GoActivityingFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    ListView activityList;
    ActivityListAdapter activityAdapter;
    /**
     * Gates the load in setUserVisibleHint; this class never clears it.
     */
    boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_fragment_layout, container, false);
        context = getActivity();
        initViews();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts a request each time the page becomes visible while firstLoad is true.
        if (isVisibleToUser && firstLoad) {
            loadActivities();
        }
    }

    private void initViews() {
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
        activityList = (ListView) rootView.findViewById(R.id.activity_listview);
        activityList.setOnItemClickListener(this);
        activityAdapter = new ActivityListAdapter(context);
        activityList.setAdapter(activityAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter is taken from the clicked list. The position is used directly as the adapter
        // index.
        activityAdapter = (ActivityListAdapter) adapterView.getAdapter();
        // The cast requires the adapter to hold HuoDongInfoData items.
        HuoDongInfoData huoDong = (HuoDongInfoData) activityAdapter.getItem(position);
        Intent intent = new Intent(context, HuoDongIngActivity.class);
        // HuoDongIngActivity receives the id under the key "activityId".
        intent.putExtra("activityId", huoDong.getActivityId());
        startActivity(intent);
    }

    private void loadActivities() {
        try {
            HttpCaller httpCaller = new HttpCaller(context);
            // Type 1 selects this tab's list; only page 1 with five entries is requested.
            String url = Constants.userActivityUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid)
                    + "&tokenId=" + PrefUtils.getString(context, Constants.keyToken) + "&pageSize=5&pageNo=1&type=1";
            LogUtils.log("GoActivityingFragment","The url is: " + Constants.userActivityUrl);
            httpCaller.httpGet(url,null, HuoDongResp.class,
                    new GoActivityingCallback(this));

        } catch (Exception e) {
            // On any exception the stack trace is printed and no retry is made.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }
}
