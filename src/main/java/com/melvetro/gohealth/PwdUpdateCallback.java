/*
 * Handles the password change reply: status 200 toasts success, sets result 100 and closes the
 * screen, while a failed reply or any other status toasts failure.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.model.SettingResp;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;

class PwdUpdateCallback implements ResponseCallback{
	final SettingUpdatePwdActivity activity;

	PwdUpdateCallback(SettingUpdatePwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(HttpResponse response) {
		// A null reply does nothing at all and shows no toast.
		if (response!=null) {
			try {
				if (response.isSuccess()) {
					SettingResp result=(SettingResp) response.getData();
					if (result.getStatus()==200) {
						ToastUtils.showToast(activity, "修改成功");
						activity.setResult(100);
						activity.finish();
					} else {
						ToastUtils.showToast(activity, "修改失败");
					}
				
				} else {
					ToastUtils.showToast(activity, "修改失败");
				}
			} catch (Exception e) {
				// A reply with an unexpected data type lands here and is only printed.
				e.printStackTrace();
			}
		}
	}
}
