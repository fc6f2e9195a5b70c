/*
 * Sends the product, the chosen options and the quantity, all as strings, along with the stored
 * user's credentials. The reply is an AddCarEvent holding only the base result fields.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Puts a product into the stored user's cart; sku_id is a JSON array of the chosen option ids.
 */
public class AddCarEvent extends BaseEvent {

	public static void addCar(AsyncHttpClient client, Context ctx, String product_id, String sku_id,
			String number) {
		RequestParams params = userParams(ctx);
		params.put("product_id", product_id);
		params.put("sku_id", sku_id);
		params.put("number", number);
		post(client, ctx, "http://shop.example/appapi/addcar", params, AddCarEvent.class, null);
	}
}
