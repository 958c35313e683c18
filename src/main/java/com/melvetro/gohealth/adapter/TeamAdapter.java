/*
 * Binds TeamInfo items to team list rows. It loads the head image from Constants.baseUrl plus the
 * item url and shows the team name, the member count with fixed text around it, and the creation
 * time after a fixed label.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.TeamInfo;
import com.melvetro.gohealth.utils.ImageLoader;

public class TeamAdapter extends ListAdapterBase<TeamInfo> {
	Context context;

	public TeamAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If getInflater or inflate throws, v is still null and null is returned.
		View v = null;
		try {
			LayoutInflater layoutInflater = getInflater(parent);
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.title_group_item_layout, null);
				v = convertView;
			} else {
				v = convertView;
			}
			TeamInfo item = (TeamInfo) getItem(position);
			AQuery mAquery = new AQuery(v);
			ImageLoader.displayImage(context, Constants.baseUrl+ item.getUrl(), mAquery.id(R.id.img_team_head).getImageView());
			mAquery.id(R.id.tv_team_title).text(item.getTeamName());
			mAquery.id(R.id.tv_team_person_count).text("成员"+item.getTeamPeople()+"人");
			mAquery.id(R.id.tv_team_time).text("创建日期:"+item.getCreateTime());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}
}
