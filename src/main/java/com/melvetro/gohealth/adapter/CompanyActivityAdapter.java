/*
 * Shows company activities as rows with a picture, a title and a status line built from the
 * entry's state and its start and end times. The state string picks one of three status prefixes,
 * and the layout is inflated only when no recycled row is offered.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.CompanyActivityInfo;
import com.melvetro.gohealth.utils.ImageLoader;

public class CompanyActivityAdapter extends ListAdapterBase<CompanyActivityInfo>{
	Context context;
	public CompanyActivityAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		try {
			LayoutInflater lf = getInflater(parent);
			if (convertView == null) {
				view = lf.inflate(R.layout.group_houdong_item_layout, null);
			}else{
				view = convertView;
			}
			CompanyActivityInfo info = (CompanyActivityInfo)getItem(position);
			com.androidquery.AQuery aq = new com.androidquery.AQuery(view);
			ImageLoader.display(context, Constants.baseUrl + info.getUrl(), aq.id(R.id.img_huodong).getImageView());
			aq.id(R.id.tv_huodong_title).text(info.getTitle());
			// States "0" and "1" get their own prefixes and any other value falls to the third;
			// e.g. state "1" with times A and B gives the second prefix, a space, then "A--B". A
			// null state throws here and leaves the date field unset.
			if (info.getState().equals("0")) {
				aq.id(R.id.tv_huodong_data).text("未开始 "+info.getStartTime()+"--"+info.getEndTime());
			}else if(info.getState().equals("1")){
				aq.id(R.id.tv_huodong_data).text("已开始 "+info.getStartTime()+"--"+info.getEndTime());
			}else{
				aq.id(R.id.tv_huodong_data).text("已结束 "+info.getStartTime()+"--"+info.getEndTime());
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
