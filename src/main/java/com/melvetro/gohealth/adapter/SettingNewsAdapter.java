/*
 * Binds a SettingNewsData item to a setting_news_layout row. The title goes into one text view and
 * the first ten characters of the creation time into another.
 */
package com.melvetro.gohealth.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.model.SettingNewsData;

public class SettingNewsAdapter extends ListAdapterBase<SettingNewsData> {

	public SettingNewsAdapter() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		try {
			LayoutInflater layoutInflater = getInflater(parent);
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.setting_news_layout, null);
				v = convertView;
			} else {
				v = convertView;
			}
			SettingNewsData item = (SettingNewsData) getItem(position);
			AQuery mAquery = new AQuery(v);

			mAquery.id(R.id.tv_title_name3).text(item.getTitle());
			// A null creation time leaves the date text of a recycled row in place. A string
			// shorter than ten characters makes substring throw, and the catch logs it.
			if (item.getCreateTime() != null) {
				mAquery.id(R.id.tv_title_name4).text(item.getCreateTime().substring(0, 10));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}
}
