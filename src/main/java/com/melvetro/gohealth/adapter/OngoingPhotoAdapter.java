/*
 * Shows one photo per row for the ongoing activity picture list. It has its own item layout and
 * image id, but the same binding as the finished photo adapter: Constants.baseUrl plus the entry's
 * file path, loaded by ImageLoader.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.HDTuPian;
import com.melvetro.gohealth.utils.ImageLoader;

public class OngoingPhotoAdapter extends ListAdapterBase<HDTuPian> {
	Context context;
	public OngoingPhotoAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		try {
			LayoutInflater lf = getInflater(parent);
			if (convertView == null) {
				view = lf.inflate(R.layout.huodong_ing_tu_item_layout, null);
			}else{
				view = convertView;
			}
			// A non-HDTuPian item makes this cast throw; the catch prints it and the unfilled row
			// is returned.
			HDTuPian info = (HDTuPian)getItem(position);
			com.androidquery.AQuery aq = new com.androidquery.AQuery(view);
			ImageLoader.display(context, Constants.baseUrl + info.getFileurl(), aq.id(R.id.img_ing_tupian).getImageView());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
