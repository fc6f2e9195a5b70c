/*
 * Asks the server for the shipping fees of an address and a set of products, and receives them as
 * Fee items in the fee field of an ExpressEvent.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Fee;

import java.util.List;

/**
 * The shipping fee of each business for the address; product_id is a JSON array when car is true.
 */
public class ExpressEvent extends BaseEvent {
	public List<Fee> fee;

	public static void getExpress(AsyncHttpClient client, Context ctx, String address_id,
			String product_id, boolean car) {
		RequestParams params = userParams(ctx);
		params.put("address_id", address_id);
		params.put("product_id", product_id);
		// car travels as the text "true" or "false", made by String.valueOf.
		params.put("car", String.valueOf(car));
		post(client, ctx, "http://shop.example/appapi/express", params, ExpressEvent.class, null);
	}
}
