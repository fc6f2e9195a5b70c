/*
 * Sends the article, the text and the user being replied to, along with the stored user's
 * credentials, to addreview. Success or failure comes back only through the base fields.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * The stored user's comment on an article, a reply when reply_user_id is set.
 */
public class AddCommentEvent extends BaseEvent {

	public static void addComment(AsyncHttpClient client, Context ctx, String article_id,
			String content, String reply_user_id) {
		RequestParams params = userParams(ctx);
		params.put("article_id", article_id);
		params.put("content", content);
		params.put("reply_user_id", reply_user_id);
		post(client, ctx, "http://shop.example/appapi/addreview", params,
				AddCommentEvent.class, null);
	}
}
