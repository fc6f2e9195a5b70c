/*
 * Confirms receipt of an exchanged prize by order_id and copies the caller's list position onto
 * the reply, letting the listener update that row without searching.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/** Confirms receipt of an exchanged prize; position (its row) comes back with the reply. */
public class PrizeReceiveEvent extends BaseEvent {
	public int position;

	public static void receiving(AsyncHttpClient client, Context ctx, String order_id, final int position) {
		RequestParams params = userParams(ctx);
		params.put("order_id", order_id);
		post(client, ctx, "http://shop.example/appapi/prizereceive", params, PrizeReceiveEvent.class,
				e -> e.position = position);
	}
}
