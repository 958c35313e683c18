// Stand-in for the WeChat SDK's WXAPIFactory, written from the app's callers (wxapi.WXEntryActivity).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	private WXAPIFactory() {
	}

	/**
	 * Context and checkSignature are ignored here, whereas the real SDK uses them to reach and
	 * verify WeChat.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi(appId);
	}
}
