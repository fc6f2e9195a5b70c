/*
 * Stand-in (stubs/) for the WeChat SDK's factory: the handle it makes keeps every request sent
 * in {@link #SENT}, so a run can see what would have reached WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	public static final List<SendMessageToWX.Req> SENT = new ArrayList<SendMessageToWX.Req>();

	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				// Only records the request and returns true; the SDK would send it to WeChat.
				SENT.add(req);
				return true;
			}
		};
	}
}
