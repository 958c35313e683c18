/*
 * Shows a ranking list for an ongoing activity in HuoDongIngPMFragment. The rankType given by the
 * caller picks the heading text and whether the personal rank fields show, and the ranking list
 * goes into the fragment's adapter. A non-empty list shows the header and list; an empty or
 * missing list hides the header views and toasts the server message.
 */
package com.melvetro.gohealth.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HDPaiMingResp;

class OngoingRankCallback implements ResponseCallback {

    final HuoDongIngPMFragment fragment;
    /**
     * The progress dialog is opened by the caller and is closed first on each reply through
     * ToastUtils.dismissDialog.
     */
    final ProgressDialog dialog;
    /**
     * Values 1 to 5 each set their own heading; any other value leaves changeText with whatever
     * text it had before.
     */
    final int rankType;

    OngoingRankCallback(HuoDongIngPMFragment fragment, ProgressDialog dialog, int rankType) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.rankType = rankType;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            ToastUtils.dismissDialog(dialog);
            fragment.loadLayout.setVisibility(View.GONE);
            // Unlike the other callbacks there is no status 200 check, so any successful reply
            // goes on to read the result.
            if (response != null && response.isSuccess()) {
                HDPaiMingResp resp = (HDPaiMingResp) response.getData();
                // A null or empty ranking list goes to the else branch.
                if (resp.getResult().getActivityRankBean() != null && resp.getResult().getActivityRankBean().size() > 0) {
                    fragment.changeText.setVisibility(View.VISIBLE);
                    switch (rankType) {
                        case 4:
                            fragment.changeText.setText("小队执行力排名:");
                            fragment.rankText.setVisibility(View.GONE);
                            fragment.rankNameText.setVisibility(View.GONE);
                            break;
                        case 1:
                            fragment.changeText.setText("团队里程排名:");
                            fragment.rankText.setVisibility(View.GONE);
                            fragment.rankNameText.setVisibility(View.GONE);
                            break;
                        case 2:
                            // Only case 2 shows rankText and rankNameText, and it fills rankText
                            // from getMyRank().
                            fragment.changeText.setText("个人综合排名:第");
                            fragment.rankText.setVisibility(View.VISIBLE);
                            fragment.rankNameText.setVisibility(View.VISIBLE);
                            fragment.rankText.setText(resp.getResult().getMyRank());
                            break;
                        case 3:
                            fragment.changeText.setText("团队凝聚力排名:");
                            fragment.rankText.setVisibility(View.GONE);
                            fragment.rankNameText.setVisibility(View.GONE);
                            break;
                        case 5:
                            fragment.changeText.setText("团队综合排名:");
                            fragment.rankText.setVisibility(View.GONE);
                            fragment.rankNameText.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    // The list is passed to removeItems and then to addItems, followed by one
                    // notifyDataSetChanged.
                    fragment.adapter.removeItems(resp.getResult().getActivityRankBean());
                    fragment.adapter.addItems(resp.getResult().getActivityRankBean());
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    // removeItems gets the same null or empty list here before the refresh.
                    fragment.adapter.removeItems(resp.getResult().getActivityRankBean());
                    fragment.adapter.notifyDataSetChanged();
                    // All three header views are hidden, so no heading stays on screen from an
                    // earlier rankType.
                    fragment.changeText.setVisibility(View.GONE);
                    fragment.rankText.setVisibility(View.GONE);
                    fragment.rankNameText.setVisibility(View.GONE);
                    ToastUtils.showToast(BaseFragment.context, resp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
