/*
 * Loads a help page from whatever url the caller gives, with empty params, and stamps that url
 * onto the reply so a listener can tell which page answered.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * A help page (title and HTML content); url names the page and comes back on the event.
 */
public class HelpEvent extends BaseEvent {
	public String title;
	public String content;
	public String url;

	public static void help(AsyncHttpClient client, Context ctx, final String url) {
		post(client, ctx, url, new RequestParams(), HelpEvent.class, e -> e.url = url);
	}
}
