/*
 * Lists honor entries: each row shows a type icon and title chosen from the honor type, followed
 * by the entry's company name and time text. Recycled rows are reused, and binding errors are
 * printed.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.model.HonorInfo;

public class HonorAdapter extends  ListAdapterBase<HonorInfo>{
	Context context;
	public HonorAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		try {
			LayoutInflater lf = getInflater(parent);
			if (convertView == null) {
				view = lf.inflate(R.layout.honor_list_item_layout, null);
			}else{
				view = convertView;
			}
			HonorInfo info = (HonorInfo)getItem(position);
			com.androidquery.AQuery aq = new com.androidquery.AQuery(view);
			// Type "1" selects the walk-man icon and its title; every other type, including
			// unknown ones, gets the star icon and the second title. A null type throws here and
			// leaves the row unfilled.
			if(info.getHonorType().equals("1")){
				aq.id(R.id.img_honor_type).image(R.drawable.ic_honor_walk_man);
				aq.id(R.id.tv_honor_name).text("健走达人");
			}else{
				aq.id(R.id.img_honor_type).image(R.drawable.ic_honor_star_man);
				aq.id(R.id.tv_honor_name).text("幸运之星");
			}
		
			
			aq.id(R.id.tv_honor_company).text(info.geteName());
			aq.id(R.id.tv_honor_time).text(info.getgTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
