/*
 * Sends one cart row's id to the cart-delete endpoint on top of the userParams(ctx) fields; the
 * reply arrives as a DeleteCartEvent that has no fields of its own.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Removes one row from the stored user's cart.
 */
public class DeleteCartEvent extends BaseEvent {

	public static void deletecart(AsyncHttpClient client, Context ctx, String shopping_cart_id) {
		RequestParams params = userParams(ctx);
		params.put("shopping_cart_id", shopping_cart_id);
		post(client, ctx, "http://shop.example/appapi/deletecart", params, DeleteCartEvent.class, null);
	}
}
