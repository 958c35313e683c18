/*
 * Renders activity message rows with the same layout and binding as the activity list adapter: a
 * picture from Constants.baseUrl plus the entry path, the title and the creation time.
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

public class ActivityMessageAdapter extends ListAdapterBase<HuoDongInfoData>{
	Context context;
	public ActivityMessageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Inflation and binding share one try block, so a failure at any step returns the row
		// partly filled, or null if inflation itself threw.
		try {
			LayoutInflater lf = getInflater(parent);
			if (convertView == null) {
				view = lf.inflate(R.layout.activity_list_item_layout, null);
			}else{
				view = convertView;
			}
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
