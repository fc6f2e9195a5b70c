/*
 * Posts the article's name and content to addedit together with the stored user's id and key. When
 * no user is stored, those two are left out.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * A new article of the stored user.
 */
public class AddArctileEvent extends BaseEvent {

	public static void addArctile(AsyncHttpClient client, Context ctx, String name,
			String content) {
		RequestParams params = userParams(ctx);
		params.put("name", name);
		params.put("content", content);
		post(client, ctx, "http://shop.example/appapi/addedit", params,
				AddArctileEvent.class, null);
	}
}
