// Stand-in for the WeChat SDK's BaseResp, written from the app's callers (wxapi.WXEntryActivity).
package com.tencent.mm.sdk.openapi;

/**
 * WeChat's answer to a request. The error codes are compile-time constants because the app
 * switches on them.
 */
public class BaseResp {
	public int errCode;

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_SENT_FAILED = -3;
		int ERR_AUTH_DENIED = -4;
		int ERR_UNSUPPORT = -5;
	}
}
