// Stand-in for the WeChat SDK's IWXAPIEventHandler, written from the app's callers (wxapi.WXEntryActivity).
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
