/*
 * Handles the nickname update reply: on status 200 it toasts the server message, sets result 100
 * and closes the screen, and otherwise it only toasts the message.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.model.LoginInfoResp;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;

class NickUpdateCallback implements ResponseCallback{
	final SettingNickActivity activity;

	NickUpdateCallback(SettingNickActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(HttpResponse response) {
		try {
			// A null or failed reply does nothing and leaves the screen open.
			if(response!=null&&response.isSuccess()){
				LoginInfoResp resp=(LoginInfoResp) response.getData();
				if (resp.getStatus()==200) {
					ToastUtils.showToast(activity, resp.getMessage());
					// Result 100 is set before finish so that the caller receives it when this
					// screen closes.
					activity.setResult(100);
					activity.finish();
				} else {
					ToastUtils.showToast(activity, resp.getMessage());
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
