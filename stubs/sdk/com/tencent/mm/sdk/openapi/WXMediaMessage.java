// Stand-in for the WeChat SDK's WXMediaMessage, written from the app's callers (wxapi.WXEntryActivity).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public IMediaObject mediaObject;
	public byte[] thumbData;

	public interface IMediaObject {
	}
}
