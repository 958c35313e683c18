/*
 * Fills a grid with the user's friends, fetched by one GET request built from the stored user id
 * and token. The views are wired in onCreateView. The request is not sent there but the first time
 * the fragment is reported visible to the user, and FriendsAllCallback receives the response.
 * onResume and onPause report a page start and end to Umeng analytics.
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
import com.melvetro.gohealth.adapter.EventSignupAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.FriendAllResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class FriendsAllFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    GridView gridView;
    EventSignupAdapter friendsAdapter;

    /**
     * Cleared after the first load, so later visibility changes do not fetch again.
     */
    boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.huodong_baoming_layout, container, false);
        context = getActivity();
        initViews();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // firstLoad is cleared even if loadFriends hit an exception, so the request is attempted
        // at most once per fragment instance.
        if (isVisibleToUser && firstLoad) {
            loadFriends();
            firstLoad = false;
        }
    }

    private void initViews() {
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
        gridView = (GridView) rootView.findViewById(R.id.gv_baoming);
        gridView.setOnItemClickListener(new FriendsAllItemClickListener(this));
        friendsAdapter = new EventSignupAdapter(context);
        gridView.setAdapter(friendsAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }


    private void loadFriends() {
        try {
            HttpCaller httpCaller = new HttpCaller(context);
            // The user id and token come from preferences; the base URL is expected to end where
            // the query begins.
            String url = Constants.myFriendUrl +
                    "userId=" + PrefUtils.getString(context,Constants.keyUid) +
                    "&tokenId=" + PrefUtils.getString(context,Constants.keyToken);
            // Logs only the base URL, not the query carrying the id and token.
            LogUtils.log("FriendsAllFragment","The url is: " + Constants.myFriendUrl);
            httpCaller.httpGet(url,null, FriendAllResp.class,
                    new FriendsAllCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onPageStart here is paired with the onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

}
