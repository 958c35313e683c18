package com.melvetro.gohealth.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.PersonInfoResp;

/**
 * Handles one page of a group ranking request. rankType picks the caption shown before the user's
 * own rank.
 */
class GroupRankCallback
  implements ResponseCallback
{
  final GroupPaiMingFragment fragment;
  final ProgressDialog dialog;
  final int rankType;

  GroupRankCallback(GroupPaiMingFragment fragment, ProgressDialog dialog, int rankType)
  {
    this.fragment = fragment;
    this.dialog = dialog;
    this.rankType = rankType;
  }

  @Override
  public void onResponse(HttpResponse response)
  {
    try
    {
      // The dialog, loading view and pull-to-refresh indicator are cleared first, so they also go
      // away on failure and on an unsuccessful response.
      ToastUtils.dismissDialog(this.dialog);
      this.fragment.loadLayout.setVisibility(View.GONE);
      this.fragment.listView.onRefreshComplete();
      if ((response != null) && (response.isSuccess()))
      {
        PersonInfoResp resp = (PersonInfoResp)response.getData();
        // Page numbers are only taken from a non-empty page, so an empty page leaves page and
        // totalPage as they were.
        if ((resp.getResult().getTeamRankVos() != null) && (resp.getResult().getTeamRankVos().size() > 0))
        {
          this.fragment.totalPage = resp.getResult().getTotalPage();
          this.fragment.page = resp.getResult().getCurPage();
          switch (this.rankType)
          {
          case 1:
            this.fragment.toastText.setText("我的健走排名:第");
            break;
          case 2:
            this.fragment.toastText.setText("我的周健走排名:第");
            break;
          case 3:
            this.fragment.toastText.setText("我的万步率排名:第");
            break;
          case 5:
            this.fragment.toastText.setText("我的健走效果排名:第");
            break;
          case 6:
            this.fragment.toastText.setText("我的实时排名:第");
            break;
          // Type 4 and unknown types keep the label's current text, but the label is still made
          // visible.
          default:
            break;
          }
          this.fragment.toastText.setVisibility(View.VISIBLE);
          this.fragment.rankText.setVisibility(View.VISIBLE);
          this.fragment.rankNameText.setVisibility(View.VISIBLE);
          this.fragment.rankText.setText(resp.getResult().getMyRank());
          if (resp.getResult().getCurPage() == 1)
            this.fragment.adapter.setItems(resp.getResult().getTeamRankVos());
          else
            this.fragment.adapter.addItems(resp.getResult().getTeamRankVos());
          this.fragment.adapter.notifyDataSetChanged();
        }
        else
        {
          // An empty or null list goes to the adapter as is, the my-rank row is hidden, and the
          // server message is toasted.
          this.fragment.adapter.setItems(resp.getResult().getTeamRankVos());
          this.fragment.adapter.notifyDataSetChanged();
          this.fragment.toastText.setVisibility(View.GONE);
          this.fragment.rankText.setVisibility(View.GONE);
          this.fragment.rankNameText.setVisibility(View.GONE);
          ToastUtils.showToast(BaseFragment.context, resp.getMessage());
        }
      }
    }
    catch (Exception e)
    {
      // Any exception, for example from a null result, is only printed. Views keep whatever state
      // they had reached.
      e.printStackTrace();
    }
  }
}
