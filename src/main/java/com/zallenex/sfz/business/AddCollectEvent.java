/*
 * Sends one product id plus the stored user's id and key to addcollect. The result comes back as a
 * plain AddCollectEvent with errorCode and message.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Adds a product to the stored user's favourites.
 */
public class AddCollectEvent extends BaseEvent {

	public static void addCollect(AsyncHttpClient client, Context ctx, String product_id) {
		RequestParams params = userParams(ctx);
		params.put("product_id", product_id);
		post(client, ctx, "http://shop.example/appapi/addcollect", params, AddCollectEvent.class, null);
	}
}
