/*
 * Sends a caller-built RequestParams unchanged to the supplier endpoint; nothing is added here,
 * not even userParams(ctx), and the rows come back in supplier_message.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Supplier;

import java.util.List;

/**
 * A page of the supplier list, filtered by the params given (classify_id, city_id, country_id,
 * sort, search) and their page.
 */
public class SupplierEvent extends BaseEvent {
	public List<Supplier> supplier_message;

	public static void getSupplierList(AsyncHttpClient client, Context ctx, RequestParams params) {
		post(client, ctx, "http://shop.example/appapi/supplier", params, SupplierEvent.class, null);
	}
}
