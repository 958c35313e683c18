/*
 * Shows a team ranking in a pull-to-refresh list, and a radio group picks which ranking type to
 * show. onCreateView reads teamId and builds the views. The first time the fragment becomes
 * visible it loads type 6, page 1, which matches the radio5 choice. loadRanking records the type,
 * shows a progress dialog and passes the dialog and the type to GroupRankCallback together with
 * this fragment. The refresh and item-click listeners also receive this fragment, and the type,
 * page and totalPage fields are package-visible.
 */
package com.melvetro.gohealth.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.RankingAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.PersonInfoResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class GroupPaiMingFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Read from the arguments newInstance sets, so a restored fragment keeps its own team.
     */
    String teamId;
    RadioGroup radioGroup;
    PullToRefreshListView listView;
    RankingAdapter adapter;
    TextView rankText;
    TextView toastText;
    TextView rankNameText;

    /**
     * Cleared after the first visible load so that switching back to this tab does not reload the
     * default ranking.
     */
    boolean firstLoad = true;

    /**
     * The last ranking type requested. loadRanking sets it even when the request then fails.
     */
    int type = 1;
    /**
     * Within this class, page is never changed from 1.
     */
    int page = 1;
    /**
     * Reset to 0 before each fresh load from page 1. This class never sets it to anything else.
     */
    int totalPage = 0;

    public static GroupPaiMingFragment newInstance(String teamId) {
        GroupPaiMingFragment fragment = new GroupPaiMingFragment();
        Bundle args = new Bundle();
        args.putString("teamId", teamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paiming_fragment_layout, container, false);
        context = getActivity();
        // Reads the key written by newInstance. Without an arguments Bundle this call throws.
        teamId = getArguments().getString("teamId");
        // The views are built here rather than in onActivityCreated, so the radio group and list
        // exist as soon as the view is returned.
        initViews();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && firstLoad) {
            // Clears the page count from any earlier ranking before loading type 6 from page 1.
            totalPage = 0;
            loadRanking(6, 1);
            firstLoad = false;
        }
    }

    private void initViews() {
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);

        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
        radioGroup.setOnCheckedChangeListener(this);

        rankText = (TextView) rootView.findViewById(R.id.tv_pai_mingci);
        rankNameText = (TextView) rootView.findViewById(R.id.tv_pai_mingci_ming);
        toastText = (TextView) rootView.findViewById(R.id.tv_toast);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView_pai);
        // getLoadingLayoutProxy(true, false) changes only the pull-down header's labels, not the
        // footer's.
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        // Refresh gestures go to GroupPaiMingRefreshListener, which holds this fragment and so can
        // reach its package-visible state and loadRanking.
        listView.setOnRefreshListener(new GroupPaiMingRefreshListener(this));
        listView.setOnItemClickListener(new GroupPaiMingItemClickListener(this));

        adapter = new RankingAdapter(context);
        listView.setAdapter(adapter);
    }

    /**
     * Shows a blocking progress dialog, then requests page curPage of 10 entries for rankType. The
     * dialog and rankType go to the callback.
     */
    void loadRanking(int rankType, int curPage) {
        type = rankType;
        try {
            ProgressDialog dialog = new ProgressDialog(context);
            // Touching outside the dialog does not dismiss it, so it stays up until the callback
            // handles it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // This is called after show(), so the custom loading layout replaces the default
            // progress view that ProgressDialog builds on its first show.
            dialog.setContentView(R.layout.progress_loading_layout);

            HttpCaller caller = new HttpCaller(context);

            // e.g. rankType=2 and curPage=1 give "...&type=2&tokenId=...&curPage=1&pageSize=10".
            String url = Constants.companyRankPageUrl + "userId="
                    + PrefUtils.getString(context, Constants.keyUid) + "&teamId=" + teamId + "&type="
                    + rankType + "&tokenId=" + PrefUtils.getString(context, Constants.keyToken)
                    + "&curPage=" + curPage + "&pageSize=10";
            LogUtils.log("GroupPaiMingFragment", "The url is: " + url.replaceAll("tokenId=[^&]*", "tokenId=***"));

            // The callback gets the dialog so that it can close it, and rankType so that it knows
            // which ranking the response belongs to.
            caller.httpGet(url, null, PersonInfoResp.class, new GroupRankCallback(this, dialog, rankType));
        } catch (Exception e) {
            // If something fails after show(), the exception is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each choice resets totalPage to 0 and restarts at page 1. Mapping: radio5→6,
        // radio0→1, radio1→2, radio2→3, radio4→5. Other ids do nothing.
        switch (checkedId) {
            case R.id.radio5:
                totalPage = 0;
                loadRanking(6, 1);
                break;
            case R.id.radio0:
                totalPage = 0;
                loadRanking(1, 1);
                break;
            case R.id.radio1:
                totalPage = 0;
                loadRanking(2, 1);
                break;
            case R.id.radio2:
                totalPage = 0;
                loadRanking(3, 1);
                break;
            case R.id.radio4:
                totalPage = 0;
                loadRanking(5, 1);
                break;
            default:
                break;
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
