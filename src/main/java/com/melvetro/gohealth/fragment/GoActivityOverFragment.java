/*
 * Lists the user's finished activities and opens the detail screen for the tapped one. The views
 * and adapter are set up in onCreateView. A GET for type 2, first page of five, is sent when the
 * fragment is reported visible while firstLoad is true, and GoActivityOverCallback receives the
 * HuoDongResp. A tap reads the HuoDongInfoData at that position and passes its id to
 * HuoDongOverActivity. Umeng page tracking is reported in onResume and onPause.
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
import com.melvetro.gohealth.HuoDongOverActivity;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.ActivityListAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.HuoDongInfoData;
import com.melvetro.gohealth.model.HuoDongResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class GoActivityOverFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    ListView activityList;
    ActivityListAdapter activityAdapter;
    int currentPage = 1;

    /**
     * Checked before each load triggered by visibility; nothing in this class sets it to false.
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
        // Runs loadActivities each time the fragment becomes visible while firstLoad is true.
        if (isVisibleToUser && firstLoad) {
            loadActivities();
        }
    }

    private void initViews() {
        activityList = (ListView) rootView.findViewById(R.id.activity_listview);
        activityList.setOnItemClickListener(this);
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
        activityAdapter = new ActivityListAdapter(context);
        activityList.setAdapter(activityAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter is taken from the clicked list. The position is used directly as the adapter
        // index.
        activityAdapter = (ActivityListAdapter) adapterView.getAdapter();
        // The item is cast to HuoDongInfoData, so the adapter must hold that type.
        HuoDongInfoData huoDong = (HuoDongInfoData) activityAdapter.getItem(position);
        Intent intent = new Intent(context, HuoDongOverActivity.class);
        // The receiving screen reads the id under the key "activityId".
        intent.putExtra("activityId", huoDong.getActivityId());
        startActivity(intent);
    }

    private void loadActivities() {
        try {
            HttpCaller httpCaller = new HttpCaller(context);
            // Requests type 2, page 1 with five entries, using the stored user id and token.
            String url = Constants.userActivityUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid)
                    + "&tokenId=" + PrefUtils.getString(context, Constants.keyToken) + "&pageSize=5&pageNo=1&type=2";
            LogUtils.log("GoActivityOverFragment","The url is: " + Constants.userActivityUrl);
            httpCaller.httpGet(url,null, HuoDongResp.class,
                    new GoActivityOverCallback(this));

        } catch (Exception e) {
            // Any failure is printed and the list is left unchanged.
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
