/*
 * Lists new activities and opens the detail screen for the tapped one. Unlike the two sibling
 * tabs, it loads as soon as the activity is created rather than on visibility: onActivityCreated
 * wires the list and sends a GET for type 0, first page of five. GoNewActivityCallback receives
 * the HuoDongResp, and a tap forwards the item's id to HouDongNewActivity. Umeng page tracking is
 * reported in onResume and onPause.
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
import com.melvetro.gohealth.HouDongNewActivity;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.ActivityMessageAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.HuoDongInfoData;
import com.melvetro.gohealth.model.HuoDongResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class GoNewActivityFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    ListView activityList;
    ActivityMessageAdapter adapter;
    int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_fragment_layout, container, false);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be looked up before the request, since the callback works on this fragment's
        // list.
        initViews();
        loadActivities();
    }

    private void initViews() {
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
        activityList = (ListView) rootView.findViewById(R.id.activity_listview);
        activityList.setOnItemClickListener(this);
        adapter = new ActivityMessageAdapter(context);
        activityList.setAdapter(adapter);
    }

    private void loadActivities() {
        try {
            HttpCaller httpCaller = new HttpCaller(context);
            // Type 0 selects new activities; only the first five entries are requested.
            String url = Constants.userActivityUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid)
                    + "&tokenId=" + PrefUtils.getString(context, Constants.keyToken) + "&pageSize=5&pageNo=1&type=0";
            // Only the base URL is logged, not the query with the token.
            LogUtils.log("GoNewActivityFragment", "The url is： " + Constants.userActivityUrl);
            httpCaller.httpGet(url, null, HuoDongResp.class,
                    new GoNewActivityCallback(this));

        } catch (Exception e) {
            // A failure is printed and the list stays empty.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter comes from the clicked list. The position is its index, and the item's id goes
        // to HouDongNewActivity as "activityId".
        adapter = (ActivityMessageAdapter) adapterView.getAdapter();
        // The cast requires the adapter's items to be HuoDongInfoData.
        HuoDongInfoData huoDong = (HuoDongInfoData) adapter.getItem(position);
        Intent intent = new Intent(context, HouDongNewActivity.class);
        intent.putExtra("activityId", huoDong.getActivityId());
        startActivity(intent);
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
