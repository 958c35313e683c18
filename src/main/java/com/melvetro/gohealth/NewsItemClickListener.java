/*
 * Opens the detail screen for a tapped news item and passes its message id as an extra named
 * messageId.
 */
package com.melvetro.gohealth;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvetro.gohealth.adapter.SettingNewsAdapter;
import com.melvetro.gohealth.model.SettingNewsData;

class NewsItemClickListener implements AdapterView.OnItemClickListener{
	final SettingNewsActivity activity;

	NewsItemClickListener(SettingNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is read back from the list and stored on the activity, and the cast assumes
		// the list is backed by a settings news adapter.
		activity.adapter=(SettingNewsAdapter)parent.getAdapter();
		SettingNewsData targetData=(SettingNewsData) activity.adapter.getItem(position);
		Intent intent=new Intent(activity,MessageInfoActivity.class);
		intent.putExtra("messageId", targetData.getMessageId());
		// Starting the detail screen does not finish this one, so going back returns to the list.
		activity.startActivity(intent);
	}


}
