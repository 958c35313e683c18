/*
 * Shows the ranking list of a finished activity, with a radio group that switches between five
 * ranking states. It loads eagerly in onActivityCreated, without a dialog and with state 1. Each
 * tab change reloads with a progress dialog that a touch outside cannot close. Every request
 * carries a fixed type=3 and the chosen state, and OverPMRankCallback receives the dialog and the
 * state along with this fragment.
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

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.FinishedRankAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.HDPaiMingResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class HuoDongOverPMFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    RadioGroup tabGroup;

    ListView rankList;
    TextView rankText;
    TextView rankNameText;
    TextView changeText;
    FinishedRankAdapter rankAdapter;
    String activityId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.huodong_over_paiming_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        context = getActivity();
        activityId = getArguments().getString("activityId");
        // Type 0 means no dialog appears when the page opens; state 1 is the same value radio0
        // requests.
        loadRank(0, 1);
    }

    private void initViews() {
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
        tabGroup.setOnCheckedChangeListener(this);
        rankText = (TextView) rootView.findViewById(R.id.textViewover2);
        rankNameText = (TextView) rootView.findViewById(R.id.textViewover3);
        changeText = (TextView) rootView.findViewById(R.id.tv_change);
        rankList = (ListView) rootView.findViewById(R.id.listView1_over);
        rankAdapter = new FinishedRankAdapter(context);
        rankList.setAdapter(rankAdapter);
    }

    /**
     * type only decides whether the dialog is shown: 1 shows it, and any other value leaves it
     * created but hidden. state goes into the URL unchanged.
     */
    private void loadRank(int type, int state) {
        try {
            ProgressDialog dialog = new ProgressDialog(context);
            if (type == 1) {
                // A touch outside cannot close the dialog, so the user waits for the request to
                // finish.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Called after show because a ProgressDialog builds its own content when first
                // shown, which would replace a layout set earlier.
                dialog.setContentView(R.layout.progress_loading_layout);
            }
            HttpCaller httpCaller = new HttpCaller(context);
            // type is always 3 here; selecting radio3 yields "...&type=3&state=4&tokenId=...".
            String url = Constants.activityRankUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid)
                    + "&activityId=" + activityId
                    + "&type=3&state="+state
                    + "&tokenId=" + PrefUtils.getString(context, Constants.keyToken);
            LogUtils.log("the url is", url.replaceAll("tokenId=[^&]*", "tokenId=***"));
            httpCaller.httpGet(url, null,
                    HDPaiMingResp.class, new OverPMRankCallback(this, dialog, state));
        } catch (Exception e) {
            // Failures are only printed; a dialog already shown at this point stays on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab ids map to states: radio0 to 1, radio1 to 2, radio2 to 3, radio3 to 4, radio4 to 5.
        // Any other id starts no request.
        switch (checkedId) {
            case R.id.radio0:
                loadRank(1, 1);
                break;
            case R.id.radio1:
                loadRank(1, 2);
                break;
            case R.id.radio2:
                loadRank(1, 3);
                break;
            case R.id.radio4:
                loadRank(1, 5);
                break;
            case R.id.radio3:
                loadRank(1, 4);
                break;
        }
    }

}
