/*
 * Handles the news list reply by hiding the loading view, then either appending the received items
 * and showing the total in the title, or toasting the server message.
 */
package com.melvetro.gohealth;

import android.view.View;

import com.melvetro.gohealth.model.SettingNewsRsep;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;

class NewsLoadCallback implements ResponseCallback {
	final SettingNewsActivity activity;

	NewsLoadCallback(SettingNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpResponse response) {
		try {
			// The loading view is hidden first, so it goes away even when the reply is missing or
			// failed.
			activity.loadLayout.setVisibility(View.GONE);
			if(response!=null&&response.isSuccess()){
				 SettingNewsRsep resp=(SettingNewsRsep) response.getData();

				 if (resp.getStatus()==200) {

						// An empty or absent data list shows the server message instead, while a
						// status other than 200 shows nothing.
						if (resp.getResult().getData()!=null&&resp.getResult().getData().size()>0) {
							//给消息列表通知存在更新
							activity.adapter.addItems(resp.getResult().getData());
							activity.adapter.notifyDataSetChanged();
							activity.titleText.setText(resp.getResult().getTotalCount());

						}else{
							ToastUtils.showToast(activity, resp.getMessage());
						}
					}

			}

		} catch (Exception e) {
			// Any exception, such as a reply of an unexpected type, is printed and the screen
			// stays as it is.
			e.printStackTrace();
		}
	}
}
