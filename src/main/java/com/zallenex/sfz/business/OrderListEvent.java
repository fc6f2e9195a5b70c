/*
 * Requests one page of orders, adding the page number to userParams(ctx); the reply's order field
 * holds the Order rows, each carrying its own products.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Order;

import java.util.List;

/**
 * One page of the stored user's orders, each with its products.
 */
public class OrderListEvent extends BaseEvent {
	public List<Order> order;

	public static void getOrderList(AsyncHttpClient client, Context ctx, int page) {
		RequestParams params = userParams(ctx);
		params.put("page", page);
		post(client, ctx, "http://shop.example/appapi/orderlist", params, OrderListEvent.class, null);
	}
}
