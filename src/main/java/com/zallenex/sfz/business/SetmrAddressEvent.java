/*
 * Marks one address as the user's default by sending user_id and address_id on top of
 * userParams(ctx); the reply has no fields of its own.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Makes an address the user's default one.
 */
public class SetmrAddressEvent extends BaseEvent {

	public static void setaddress(AsyncHttpClient client, Context ctx, String user_id,
			String address_id) {
		RequestParams params = userParams(ctx);
		params.put("user_id", user_id);
		params.put("address_id", address_id);
		post(client, ctx, "http://shop.example/appapi/setaddress", params, SetmrAddressEvent.class, null);
	}
}
