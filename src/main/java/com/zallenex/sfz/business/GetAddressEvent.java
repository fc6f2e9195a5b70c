/*
 * Fetches the delivery addresses of the given user id, sent along with the userParams(ctx) fields,
 * and hands them back as AddressEntity rows in the address field.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.AddressEntity;

import java.util.List;

/**
 * The user's delivery addresses.
 */
public class GetAddressEvent extends BaseEvent {
	public List<AddressEntity> address;

	public static void getadd(AsyncHttpClient client, Context ctx, String user_id) {
		RequestParams params = userParams(ctx);
		params.put("user_id", user_id);
		post(client, ctx, "http://shop.example/appapi/address", params, GetAddressEvent.class, null);
	}
}
