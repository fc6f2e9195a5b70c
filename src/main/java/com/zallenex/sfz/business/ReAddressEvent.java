/*
 * Sends every field of an edited delivery address, the user id and the is_default flag to the edit
 * endpoint; the reply has no fields of its own.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Changes a delivery address; empty area ids keep the address's area.
 */
public class ReAddressEvent extends BaseEvent {

	public static void readdress(AsyncHttpClient client, Context ctx, String user_id,
			String delivery_address_id, String province_id, String city_id, String country_id,
			String code, String street, String receiver, String mobile, String is_default) {
		RequestParams params = userParams(ctx);
		params.put("user_id", user_id);
		params.put("delivery_address_id", delivery_address_id);
		// All values are put as given strings; nothing here checks them, so callers must fill in
		// or deliberately empty each one.
		params.put("province_id", province_id);
		params.put("city_id", city_id);
		params.put("country_id", country_id);
		params.put("code", code);
		params.put("street", street);
		params.put("receiver", receiver);
		params.put("mobile", mobile);
		params.put("is_default", is_default);
		post(client, ctx, "http://shop.example/appapi/editaddress", params, ReAddressEvent.class, null);
	}
}
