/*
 * Builds ranked rows with the same logic as the finished rank adapter, plus debug logs in the
 * colour branch. The rank number's colour depends on position, and the name line appends the value
 * with a unit chosen by state. A bar's width is scaled against maxValue, which the row at position
 * 0 sets.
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
import com.melvetro.gohealth.utils.LogUtils;

@SuppressLint("UseValueOf")
public class OngoingRankAdapter extends ListAdapterBase<HDPaiMingData> {
	Context context;
	/**
	 * Shared between getView calls: written only in the position 0 branch and read by every other
	 * row.
	 */
	float maxValue;
	public OngoingRankAdapter(Context context) {
		this.context = context;
	}

	@Override
	@SuppressLint("UseValueOf")
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		try {
			LayoutInflater lf = getInflater(parent);
			if (convertView == null) {
				view = lf.inflate(R.layout.huodong_ing_pm_item, null);
			}else{
				view = convertView;
			}
			HDPaiMingData info = (HDPaiMingData)getItem(position);
			com.androidquery.AQuery aq = new com.androidquery.AQuery(view);
			if(position+1<4){
				LogUtils.d("HDIngPMAdapter", "small");
				aq.id(R.id.tv_ing_pai_number).textColor(R.color.paiming_red);//key是一样的
			}else{
				LogUtils.d("HDIngPMAdapter", "big");
				aq.id(R.id.tv_ing_pai_number).textColor(R.color.paiming_blue);//key是一样的
			}
			aq.id(R.id.tv_ing_pai_number).text(""+(position+1));
			ImageLoader.display(context, Constants.baseUrl + info.getHeadUrl(), aq.id(R.id.img_ing_pai_head).getImageView());
			// State "1" uses the kilometre suffix and any other state uses the other one, e.g. the
			// nickname, four spaces, "30", then that unit.
			if(info.getState().equals("1")){
				//走路
				aq.id(R.id.tv_ing_pai_name).text(info.getNickname()+"    "+info.getValue()+"公里");
			}else{
				aq.id(R.id.tv_ing_pai_name).text(info.getNickname()+"    "+info.getValue()+"分");
			}

			if(position==0){
				int width = 240;
				aq.id(R.id.tv_ing_pai_value).width(width);
				maxValue = Float.parseFloat(info.getValue());
			}else{
				// Float.parseFloat throws on a non-numeric value, so the width update is skipped
				// for this row.
				float value = Float.parseFloat(info.getValue());
				int width = (int) ((new Float(value)/new Float(maxValue))*240);
				aq.id(R.id.tv_ing_pai_value).width(width);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
