/*
 * Renders ranking rows. Each row shows a 1-based rank, with one colour for the top three and
 * another for the rest, and a head image from Constants.baseUrl plus the item's head path. A label
 * joins the name to a value whose suffix depends on the item type, and a bar is sized against the
 * first row's value. Row 0 stores that value in baseValue and later rows divide by it, so position
 * 0 must be bound before any other row.
 */
package com.melvetro.gohealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.PersonInfo;
import com.melvetro.gohealth.utils.ImageLoader;

public class RankingAdapter extends ListAdapterBase<PersonInfo> {

	Context context;
	/**
	 * Parsed value of the row at position 0. It stays 0 until that row is bound, and every later
	 * row is measured against it as 240 wide.
	 */
	float baseValue;
	public RankingAdapter(Context context) {
		this.context = context;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;

		try {
			LayoutInflater layoutInflater = getInflater(parent);
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.paiming_list_item_layout, null);
				v = convertView;
			} else {
				v = convertView;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// If inflation fails, v is still null and null is returned.
			return v;
		}
		
		try {
			PersonInfo item = (PersonInfo) getItem(position);
			AQuery mAquery = new AQuery(v);
			// Positions 0 to 2 give ranks 1 to 3 and the red colour; position 3 and beyond give
			// blue.
			if (position+1<4) {
				mAquery.id(R.id.tv_pai_number).textColor(R.color.paiming_red);
			}else {
				mAquery.id(R.id.tv_pai_number).textColor(R.color.paiming_blue);
			}
			mAquery.id(R.id.tv_pai_number).text(""+(position+1));
			
			ImageLoader.displayImage(context, Constants.baseUrl+ item.getHeadUrl(), mAquery.id(R.id.img_pai_head).getImageView());
			// Types 1, 2 and 4 append a unit suffix to getValue, 5 shows the bare value, and 3
			// shows getMillionsteps with a percent sign and hides the bar. Any other type leaves
			// the label text of a recycled view in place.
			if (item.getType().equals("1")) {
				mAquery.id(R.id.tv_pai_name).text(item.getUserName()+"    "+item.getValue()+"步");
				mAquery.id(R.id.tv_pai_value).visible();
			}else if (item.getType().equals("2")) {
				mAquery.id(R.id.tv_pai_name).text(item.getUserName()+"    "+item.getValue()+"步");
				mAquery.id(R.id.tv_pai_value).visible();
			}else if (item.getType().equals("3")) {
				mAquery.id(R.id.tv_pai_name).text(item.getUserName()+"    "+item.getMillionsteps()+"%");
				mAquery.id(R.id.tv_pai_value).gone();
			}else if (item.getType().equals("4")) {
				mAquery.id(R.id.tv_pai_name).text(item.getUserName()+"    "+item.getValue()+"公里");
				mAquery.id(R.id.tv_pai_value).visible();
			}else if (item.getType().equals("5")) {
				mAquery.id(R.id.tv_pai_name).text(item.getUserName()+"    "+item.getValue());
				mAquery.id(R.id.tv_pai_value).visible();
			}
			
			if (position==0) {
				mAquery.id(R.id.tv_pai_value).width(240);
				baseValue = Float.parseFloat(item.getValue());
			}else {
				float value = Float.parseFloat(item.getValue());
				// Width is value / baseValue * 240, truncated to an int. For example, a base of
				// 8000 and a value of 6000 give 180. A value that does not parse is caught below,
				// leaving the bar width unchanged.
				int length =  (int) (new Float(value) / new Float(baseValue) * 240);
				mAquery.id(R.id.tv_pai_value).width(length);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}
}
