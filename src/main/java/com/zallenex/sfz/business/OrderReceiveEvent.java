/*
 * Confirms receipt of an order by the order_id read straight from the Order.OrderBottom given, and
 * puts that same OrderBottom on the reply so a listener knows which row it concerns.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Order;

/**
 * Confirms the receipt of an order; the Order.OrderBottom given comes back as order.
 */
public class OrderReceiveEvent extends BaseEvent {
	public Order.OrderBottom order;

	public static void temaireceiving(AsyncHttpClient client, Context ctx, final Order.OrderBottom order) {
		RequestParams params = userParams(ctx);
		params.put("order_id", order.order_id);
		post(client, ctx, "http://shop.example/appapi/temaireceiving", params, OrderReceiveEvent.class,
				e -> e.order = order);
	}
}
