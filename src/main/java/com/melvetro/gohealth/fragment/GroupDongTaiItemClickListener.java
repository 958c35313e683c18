/*
 * Opens GroupDetailActivity when an entry of the company-dynamic list is tapped. On each click it
 * reads the adapter from the clicked AdapterView and stores it back on the fragment. It then reads
 * the CompanyActivityInfo at the tapped position and passes its activity id as "aid", with a fixed
 * "flag" of "2".
 */
package com.melvetro.gohealth.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvetro.gohealth.GroupDetailActivity;
import com.melvetro.gohealth.adapter.CompanyDynamicAdapter;
import com.melvetro.gohealth.model.CompanyActivityInfo;

class GroupDongTaiItemClickListener implements AdapterView.OnItemClickListener {
    final GroupDongTaiFragment fragment;

    GroupDongTaiItemClickListener(GroupDongTaiFragment groupDongTaiFragment) {
        this.fragment = groupDongTaiFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
        // The adapter is read from the view on every click, so the fragment's field is set before
        // getItem runs.
        this.fragment.adapter = (CompanyDynamicAdapter) av.getAdapter();
        CompanyActivityInfo data = (CompanyActivityInfo) this.fragment.adapter.getItem(pos);
        Intent intent = new Intent(BaseFragment.context, GroupDetailActivity.class);
        intent.putExtra("aid", data.getActivityId());
        intent.putExtra("flag", "2");
        this.fragment.startActivity(intent);
    }
}
