// Stand-in for the WeChat SDK's SendMessageToWX, written from the app's callers (wxapi.WXEntryActivity).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {
		/** Sent to a chat. */
		public static final int WXSceneSession = 0;
		/** Posted to Moments. */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
