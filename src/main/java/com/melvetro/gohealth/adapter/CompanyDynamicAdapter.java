/*
 * Lists company updates as text-only rows showing each entry's title and, in the content field,
 * its creation time, with no image loaded. The row layout is inflated only when the list passes no
 * recycled row.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.model.CompanyActivityInfo;

public class CompanyDynamicAdapter extends ListAdapterBase<CompanyActivityInfo> {
	Context context;

	public CompanyDynamicAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		try {
			LayoutInflater lf = getInflater(parent);
			if (convertView == null) {
				view = lf.inflate(R.layout.group_dongtai_item_layout, null);
			}else{
				view = convertView;
			}
			// Entries use the same CompanyActivityInfo model as the company activity adapter, but
			// only two of its fields are shown here.
			CompanyActivityInfo info = (CompanyActivityInfo) getItem(position);
			com.androidquery.AQuery aq = new com.androidquery.AQuery(view);
			aq.id(R.id.tv_dongtai_title).text(info.getTitle());
			aq.id(R.id.tv_dongtai_content).text(info.getCreateTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
