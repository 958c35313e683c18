// Stand-in for the WeChat SDK's BaseReq, written from the app's callers (wxapi.WXEntryActivity).
package com.tencent.mm.sdk.openapi;

/**
 * A request the app sends to WeChat; transaction lets the app match the answer.
 */
public abstract class BaseReq {
	public String transaction;
}
