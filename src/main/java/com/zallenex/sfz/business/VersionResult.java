/*
 * Asks the version endpoint with empty params and receives and_name and and_url on a
 * VersionResult, which is posted like the Event classes despite its name.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * The newest app version: its version code (digits) and download page.
 */
public class VersionResult extends BaseEvent {
	public String and_name;
	public String and_url;

	public static void getVerion(AsyncHttpClient client, Context ctx) {
		post(client, ctx, "http://shop.example/appapi/version", new RequestParams(), VersionResult.class, null);
	}
}
