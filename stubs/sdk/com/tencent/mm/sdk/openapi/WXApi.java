// Stand-in for WeChat itself behind IWXAPI: there is no WeChat app here, so it keeps what the app
// sends (the last request can be read back) and turns an answer carried by an Intent into onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WXApi implements IWXAPI {
	/** Intent extra that carries WeChat's answer code to the activity that handles it. */
	public static final String EXTRA_ERR_CODE = "wxapi_baseresp_errcode";

	private static final List<BaseReq> sent = new ArrayList<BaseReq>();

	private final String appId;
	private String registeredAppId;

	WXApi(String appId) {
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		registeredAppId = appId;
		return appId != null && appId.equals(this.appId);
	}

	/**
	 * An intent that carries an answer code is handed to the handler as a BaseResp; any other
	 * intent is not WeChat's and is left alone.
	 */
	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		handler.onResp(resp);
		return true;
	}

	/**
	 * A request is kept only when the app has registered; WeChat refuses unregistered apps.
	 */
	@Override
	public boolean sendReq(BaseReq req) {
		if (req == null || registeredAppId == null) {
			return false;
		}
		synchronized (sent) {
			sent.add(req);
		}
		return true;
	}

	/** The last request sent, or null. */
	public static BaseReq getLastRequest() {
		synchronized (sent) {
			return sent.isEmpty() ? null : sent.get(sent.size() - 1);
		}
	}
}
