/*
 * Binds activity entries to rows of the activity list item layout: a picture loaded from
 * Constants.baseUrl plus the entry's path, the title, and the creation time. A recycled row is
 * reused when available; exceptions while binding are printed and the partly filled row is
 * returned.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.HuoDongInfoData;
import com.melvetro.gohealth.utils.ImageLoader;

public class ActivityListAdapter extends ListAdapterBase<HuoDongInfoData>{
	Context context;
	public ActivityListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		try {
			LayoutInflater lf = getInflater(parent);
			if (convertView == null) {
				view = lf.inflate(R.layout.activity_list_item_layout, null);
			}else{
				view = convertView;
			}
			// The item at this position must be a HuoDongInfoData, or the cast throws and the
			// catch below prints it.
			HuoDongInfoData info = (HuoDongInfoData)getItem(position);
			com.androidquery.AQuery aq = new com.androidquery.AQuery(view);
			ImageLoader.display(context, Constants.baseUrl + info.getUrl(), aq.id(R.id.img_msg_head).getImageView());
			aq.id(R.id.tv_activity_content).text(info.getTitle());
			aq.id(R.id.tv_activity_time).text(info.getCreateTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
}
