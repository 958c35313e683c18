/*
 * Shows the user's rank among friends for one of five modes chosen with a radio group. After the
 * activity is created, the views are wired and mode 1 is loaded. Each radio change sends a new GET
 * with that mode while a blocking progress dialog is shown. FriendsPaiMingCallback receives the
 * dialog and mode, and showRank fills the list and the "my rank" line from the response. Umeng
 * page tracking is reported in onResume and onPause.
 */
package com.melvetro.gohealth.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.RankingAdapter2;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.FriendsInfoResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class FriendsPaiMingFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    RadioGroup rankRadioGroup;   //按钮组

    ListView rankListView;
    RankingAdapter2 rankAdapter;
    TextView myRankView;
    TextView rankTitleView;
    TextView rankLabelView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.friend_paiming_fragment_layout, container, false);
        // The layout was just inflated, so the else branch runs: it detaches rootView if it
        // already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.friend_paiming_fragment_layout, container, false);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        context = getActivity();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, after onCreateView has set rootView and context.
        initViews();
        loadRank(1);
    }

    private void initViews() {
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
        rankRadioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
        rankRadioGroup.setOnCheckedChangeListener(this);
        myRankView = (TextView) rootView.findViewById(R.id.tv_pai_mingci);
        rankLabelView = (TextView) rootView.findViewById(R.id.tv_pai_mingci_ming);
        rankTitleView = (TextView) rootView.findViewById(R.id.tv_toast);
        rankListView = (ListView) rootView.findViewById(R.id.listView_pai);
        rankListView.setOnItemClickListener(new FriendsPaiMingItemClickListener(this));
        rankAdapter = new RankingAdapter2(context);
        rankListView.setAdapter(rankAdapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Radio ids map to modes, with radio3 giving 4 and radio4 giving 5; an unknown id loads
        // nothing.
        switch (checkedId) {
            case R.id.radio0:
                loadRank(1);
                break;
            case R.id.radio1:
                loadRank(2);
                break;
            case R.id.radio2:
                loadRank(3);
                break;
            case R.id.radio4:
                loadRank(5);
                break;
            case R.id.radio3:
                loadRank(4);
                break;
        }
    }

    /**
     * mode is sent as the type parameter and also passed to the callback, so showRank can pick the
     * matching title.
     */
    private void loadRank(final int mode) {
        try {
            final ProgressDialog progressdialog = new ProgressDialog(context);

            // The dialog cannot be closed by tapping outside it, so the user waits for the
            // request.
            progressdialog.setCanceledOnTouchOutside(false);
            progressdialog.show();
            // The custom layout is set after show().
            progressdialog.setContentView(R.layout.progress_loading_layout);

            HttpCaller httpCaller = new HttpCaller(context);
            String url = Constants.friendsRankUrl +
                    "userId=" + PrefUtils.getString(context,Constants.keyUid) +
                    "&type=" + mode +
                    "&tokenId=" + PrefUtils.getString(context,Constants.keyToken);
            // Logs only the base URL, not the full query with the token.
            LogUtils.log("FriendsPaiMingFragment","The url is: " + Constants.friendsRankUrl);
            httpCaller.httpGet(url,null, FriendsInfoResp.class,
                    new FriendsPaiMingCallback(this,progressdialog,mode));
        } catch (Exception e) {
            // On failure the exception is printed and the dialog shown above is not dismissed
            // here.
            e.printStackTrace();
        }

    }

    //展示排名信息
    void showRank(int mode,FriendsInfoResp resp) {

                    //如果好友信息不为空,即有好友数据,则显示排名信息
                    if (resp.getResult().getFriendRankVos()!=null && resp.getResult().getFriendRankVos().size()>0) {
                            // Mode picks the title text, e.g. 3 shows the ten-thousand-step rate
                            // ranking; any other mode keeps the previous text but still shows the
                            // title.
                            switch (mode) {
                                case 1 :
                                    rankTitleView.setText("我的健走排名:第");
                                    break;
                                case 2 :
                                    rankTitleView.setText("我的周健走排名:第");
                                    break;
                                case 3 :
                                    rankTitleView.setText("我的万步率排名:第");
                                    break;
                                case 4 :
                                    rankTitleView.setText("我的周里程排名:第");
                                    break;
                                case 5 :
                                    rankTitleView.setText("我的健走效果排名:第");
                                    break;
                            }
                            rankTitleView.setVisibility(View.VISIBLE);
                            myRankView.setVisibility(View.VISIBLE);
                            rankLabelView.setVisibility(View.VISIBLE);
                            myRankView.setText(resp.getResult().getMyRank());
                            // The same list is given to setItems and updateRanking before the
                            // refresh.
                            rankAdapter.setItems(resp.getResult().getFriendRankVos());
                            rankAdapter.updateRanking(resp.getResult().getFriendRankVos());
                            rankAdapter.notifyDataSetChanged();
                    } else {
                            // The adapter gets the same empty or null list, the rank line is
                            // hidden, and the server message is shown as a toast.
                            rankAdapter.setItems(resp.getResult().getFriendRankVos());
                            rankAdapter.notifyDataSetChanged();
                            rankTitleView.setVisibility(View.GONE);
                            myRankView.setVisibility(View.GONE);
                            rankLabelView.setVisibility(View.GONE);
                            ToastUtils.show(context, resp.getMessage());
                     }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }
}
