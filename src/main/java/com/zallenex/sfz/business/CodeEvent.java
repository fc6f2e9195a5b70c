/*
 * Starts from userParams, adds phone and posts to the caller's url. The result arrives as a
 * CodeEvent holding only errorCode and message, and callers read those to learn whether a code was
 * sent.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Asks the server at url to send a verification code to phone. The stored user, if any, goes
 * along: a known phone gets a code only for its own logged-in user (password change).
 */
public class CodeEvent extends BaseEvent {

	public static void getcode(AsyncHttpClient client, Context ctx, String phone, String url) {
		RequestParams params = userParams(ctx);
		params.put("phone", phone);
		post(client, ctx, url, params, CodeEvent.class, null);
	}
}
