/*
 * Makes one request with no parameters. The reply's title and content fill an AboutEvent posted on
 * EventBus, and no filler is used.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * The "about us" page: a title and HTML content.
 */
public class AboutEvent extends BaseEvent {
	public String title;
	public String content;

	public static void about(AsyncHttpClient client, Context ctx) {
		post(client, ctx, "http://shop.example/appapi/about", new RequestParams(), AboutEvent.class, null);
	}
}
