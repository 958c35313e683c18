/*
 * Shows one photo per row for the finished activity picture list: the entry's file path is
 * appended to Constants.baseUrl and loaded into the row's image view by ImageLoader. Recycled rows
 * are reused, and binding errors are printed.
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

public class FinishedPhotoAdapter extends ListAdapterBase<HDTuPian> {
	Context context;
	public FinishedPhotoAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		try {
			LayoutInflater lf = getInflater(parent);
			if (convertView == null) {
				view = lf.inflate(R.layout.huodong_over_tu_item_layout, null);
			}else{
				view = convertView;
			}
			HDTuPian info = (HDTuPian)getItem(position);
			com.androidquery.AQuery aq = new com.androidquery.AQuery(view);
			// ImageLoader gets the context from the constructor; this image is the row's only
			// content.
			ImageLoader.display(context, Constants.baseUrl + info.getFileurl(), aq.id(R.id.img_over_tupian).getImageView());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
