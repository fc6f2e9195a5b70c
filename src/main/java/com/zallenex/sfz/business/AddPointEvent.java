/*
 * Posts article_id and the stored user's credentials to whatever url the caller passes. The filler
 * copies that url into the event, including failed ones, because create also runs it, so a
 * subscriber can tell which action a reply answers.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * The stored user's action on one article at the given url (like, unlike, delete); the url
 * travels back.
 */
public class AddPointEvent extends BaseEvent {
	public String url;

	public static void statusPoint(AsyncHttpClient client, Context ctx, String article_id,
			final String url) {
		RequestParams params = userParams(ctx);
		params.put("article_id", article_id);
		post(client, ctx, url, params, AddPointEvent.class, e -> e.url = url);
	}
}
