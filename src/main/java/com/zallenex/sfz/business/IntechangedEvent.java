/*
 * Sends a points-exchange request naming the user, the prize product, its chosen spec (sku_id) and
 * the delivery address; the reply is an IntechangedEvent with no fields beyond those of BaseEvent.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/** Exchanges the user's points for a prize, sent to the chosen address. */
public class IntechangedEvent extends BaseEvent {

	public static void inchanged(AsyncHttpClient client, Context ctx, String user_id, String product_id,
			String sku_id, String address_id) {
		RequestParams params = userParams(ctx);
		params.put("user_id", user_id);
		params.put("product_id", product_id);
		params.put("sku_id", sku_id);
		params.put("address_id", address_id);
		post(client, ctx, "http://shop.example/appapi/prizechange", params, IntechangedEvent.class, null);
	}
}
