/*
 * Stand-in (stubs/) for the WeChat SDK's API handle: WeChat is another app, so this only keeps
 * what was sent.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
