/*
 * On any row click, stores the list's adapter, cast to OngoingRankAdapter, in
 * HuoDongIngPMFragment's adapter field; the position and id are not used.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvetro.gohealth.adapter.OngoingRankAdapter;

class RankAdapterItemClickListener implements AdapterView.OnItemClickListener {

    final HuoDongIngPMFragment fragment;

    RankAdapterItemClickListener(HuoDongIngPMFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.adapter = (OngoingRankAdapter) parent.getAdapter();
    }
}
