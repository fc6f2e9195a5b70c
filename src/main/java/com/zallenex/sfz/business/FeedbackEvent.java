/*
 * Posts a feedback message and a phone number for a user; user_id is put explicitly on top of the
 * userParams(ctx) fields, and the reply carries no data of its own.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Sends the user's feedback.
 */
public class FeedbackEvent extends BaseEvent {

	public static void feed(AsyncHttpClient client, Context ctx, String user_id, String phone,
			String content) {
		RequestParams params = userParams(ctx);
		params.put("user_id", user_id);
		params.put("phone", phone);
		params.put("content", content);
		post(client, ctx, "http://shop.example/appapi/feedback", params, FeedbackEvent.class, null);
	}
}
