/*
 * Fills one list row per enrollment entry with a head image, name and level, reusing a recycled
 * row when one is passed in and inflating the item layout otherwise; exceptions during binding are
 * printed, not thrown.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.HDBaoMing;
import com.melvetro.gohealth.utils.ImageLoader;

public class ActivityEnrollAdapter extends ListAdapterBase<HDBaoMing> {
	Context context;
	public ActivityEnrollAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		try {
			LayoutInflater lf = getInflater(parent);
			if (convertView == null) {
				view = lf.inflate(R.layout.huodong_baoming_item_layout, null);
			}else{
				view = convertView;
			}
			HDBaoMing info = (HDBaoMing)getItem(position);
			com.androidquery.AQuery aq = new com.androidquery.AQuery(view);
			// The head path is appended to Constants.baseUrl to build the address ImageLoader
			// loads into the row's image view.
			ImageLoader.display(context, Constants.baseUrl + info.getHeadUrl(), aq.id(R.id.img_baoming_head).getImageView());
			aq.id(R.id.tv_baoming_name).text(info.getName());
			// A level of 5 displays as "Lv 5".
			aq.id(R.id.tv_baoming_level).text("Lv "+info.getUserlevel());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
