/*
 * Sends the address id and a user_id that replaces the stored user's id in the params, keeping the
 * stored user_key. The reply holds only the base result fields.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Deletes an address.
 */
public class DelectAddressEvent extends BaseEvent {

	public static void deladdress(AsyncHttpClient client, Context ctx, String user_id,
			String address_id) {
		RequestParams params = userParams(ctx);
		params.put("user_id", user_id);
		params.put("address_id", address_id);
		post(client, ctx, "http://shop.example/appapi/deladdress", params, DelectAddressEvent.class, null);
	}
}
