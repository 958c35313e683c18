/*
 * Fills HuoDongOverPMFragment's ranking list from a server reply. The dialog and the loading
 * layout are cleared before anything else, so they close whether the call failed or succeeded; a
 * failed call then returns and leaves the list unchanged. A non-empty ranking gets a heading
 * chosen from rankType and replaces the adapter's items. An empty or missing ranking empties the
 * adapter, hides the headings and toasts the server's message. Any exception is printed and
 * swallowed.
 */
package com.melvetro.gohealth.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HDPaiMingResp;

/**
 * 已结束活动的排名。rankType 1 到 5 决定标题，只有 2（个人综合排名）显示自己的名次
 */
class OverPMRankCallback implements ResponseCallback {

    final HuoDongOverPMFragment fragment;
    final ProgressDialog dialog;
    final int rankType;

    OverPMRankCallback(HuoDongOverPMFragment fragment, ProgressDialog dialog, int rankType) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.rankType = rankType;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            ToastUtils.dismissDialog(dialog);
            fragment.loadLayout.setVisibility(View.GONE);
            if (response == null || !response.isSuccess()) {
                return;
            }
            HDPaiMingResp resp = (HDPaiMingResp) response.getData();
            // A null list and an empty list both go to the else branch below.
            if (resp.getResult().getActivityRankBean() != null && resp.getResult().getActivityRankBean().size() > 0) {
                fragment.changeText.setVisibility(View.VISIBLE);
                boolean showMyRank = false;
                switch (rankType) {
                    case 1:
                        fragment.changeText.setText("团队里程排名:");
                        break;
                    case 2:
                        fragment.changeText.setText("个人综合排名:第");
                        showMyRank = true;
                        break;
                    case 3:
                        fragment.changeText.setText("团队凝聚力排名:");
                        break;
                    case 4:
                        fragment.changeText.setText("小队执行力排名:");
                        break;
                    case 5:
                        fragment.changeText.setText("团队综合排名:");
                        break;
                    // Any other rankType keeps the previous heading text but still shows it, and
                    // it hides the own-rank views.
                    default:
                        break;
                }
                // Visibility is set on every pass through this branch, so moving from type 2 to
                // another type hides the rank views left over from before.
                fragment.rankText.setVisibility(showMyRank ? View.VISIBLE : View.GONE);
                fragment.rankNameText.setVisibility(showMyRank ? View.VISIBLE : View.GONE);
                if (showMyRank) {
                    fragment.rankText.setText(resp.getResult().getMyRank());
                }
                // The incoming rows are removed before they are added, so reloading the same
                // ranking replaces any rows the adapter matches instead of doubling them.
                fragment.rankAdapter.removeItems(resp.getResult().getActivityRankBean());
                fragment.rankAdapter.addItems(resp.getResult().getActivityRankBean());
                fragment.rankAdapter.notifyDataSetChanged();
            } else {
                fragment.rankAdapter.removeItems(resp.getResult().getActivityRankBean());
                fragment.rankAdapter.notifyDataSetChanged();
                fragment.changeText.setVisibility(View.GONE);
                fragment.rankText.setVisibility(View.GONE);
                fragment.rankNameText.setVisibility(View.GONE);
                // The message comes from the reply itself and is shown through the static
                // BaseFragment.context.
                ToastUtils.showToast(BaseFragment.context, resp.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
