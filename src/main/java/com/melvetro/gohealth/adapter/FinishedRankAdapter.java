/*
 * Builds ranked rows: a rank number coloured by position, an avatar, the nickname with value and
 * unit, and a bar scaled to the value. Row 0 stores its value in maxValue and takes the full 240
 * width, so it must be bound before later rows are sized against it.
 */
package com.melvetro.gohealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.HDPaiMingData;
import com.melvetro.gohealth.utils.ImageLoader;

@SuppressLint("UseValueOf")
public class FinishedRankAdapter extends ListAdapterBase<HDPaiMingData> {
	Context context;
	/**
	 * Value of the top entry, written when position 0 is bound and read by every later getView
	 * call.
	 */
	float maxValue;
	public FinishedRankAdapter(Context context) {
		this.context = context;
	}

	@Override
	@SuppressLint("UseValueOf")
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		try {
			LayoutInflater lf = getInflater(parent);
			if (convertView == null) {
				view = lf.inflate(R.layout.huodong_over_pm_item, null);
			}else{
				view = convertView;
			}
			HDPaiMingData info = (HDPaiMingData)getItem(position);
			com.androidquery.AQuery aq = new com.androidquery.AQuery(view);
			// Positions 0 to 2, ranks 1 to 3, take the red colour; the rest blue.
			if(position+1<4){
				aq.id(R.id.tv_over_pai_number).textColor(R.color.paiming_red);//key是一样的
			}else{
				aq.id(R.id.tv_over_pai_number).textColor(R.color.paiming_blue);//key是一样的
			}
			aq.id(R.id.tv_over_pai_number).text(""+(position+1));
			ImageLoader.display(context, Constants.baseUrl + info.getHeadUrl(), aq.id(R.id.img_over_pai_head).getImageView());
			if(info.getState().equals("1")){
				//走路
				aq.id(R.id.tv_over_pai_name).text(info.getNickname()+"    "+info.getValue()+"公里");
			}else{
				aq.id(R.id.tv_over_pai_name).text(info.getNickname()+"    "+info.getValue()+"分");
			}

			if(position==0){
				int width = 240;
				aq.id(R.id.tv_over_pai_value).width(width);
				maxValue = Float.parseFloat(info.getValue());
			}else{
				float value = Float.parseFloat(info.getValue());
				// Example: maxValue 12.5 and value 5 give 5 / 12.5 × 240 = 96, truncated to an
				// int.
				int width = (int) ((new Float(value)/new Float(maxValue))*240);
				aq.id(R.id.tv_over_pai_value).width(width);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
