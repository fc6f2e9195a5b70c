/*
 * Sends an order's id to the delete endpoint and attaches the same Order object to the reply, so a
 * listener knows which order the reply is for.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Order;

/**
 * Cancels or deletes an order; the Order given comes back as order.
 */
public class OrderDeleteEvent extends BaseEvent {
	public Order order;

	public static void deleteOrder(AsyncHttpClient client, Context ctx, final Order order) {
		RequestParams params = userParams(ctx);
		params.put("order_id", order.getOrder_id());
		post(client, ctx, "http://shop.example/appapi/orderdelete", params, OrderDeleteEvent.class,
				e -> e.order = order);
	}
}
