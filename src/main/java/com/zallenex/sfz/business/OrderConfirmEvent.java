/*
 * Submits an order with address, wallet amount, product, spec, quantity and business, where car
 * says whether it comes from the cart; the reply gives realMoney and order_num.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Makes the order, paying sale_money from the wallet; realMoney is what is still to pay ("0" when
 * paid), order_num the order to pay online.
 */
public class OrderConfirmEvent extends BaseEvent {
	public String realMoney;
	public String order_num;

	public static void pay(AsyncHttpClient client, Context ctx, String address_id, String sale_money,
			boolean car, String product_id, String sku_id, String number, String business_id) {
		RequestParams params = userParams(ctx);
		params.put("address_id", address_id);
		params.put("sale_money", sale_money);
		// car goes as "true"/"false", the same way ExpressEvent sends it, so the fee request and
		// the order can be built from the same values.
		params.put("car", String.valueOf(car));
		params.put("product_id", product_id);
		params.put("sku_id", sku_id);
		params.put("number", number);
		params.put("business_id", business_id);
		post(client, ctx, "http://shop.example/appapi/orderconfirm", params, OrderConfirmEvent.class, null);
	}
}
