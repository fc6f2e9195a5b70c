/*
 * Fetches one product's detail by its product_id.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Shoproduct;

/**
 * A product's detail, posted as a Shoproduct (its fields are the reply's keys).
 */
public class MallDetailEvent extends BaseEvent {

	public static void getDetail(AsyncHttpClient client, Context ctx, String product_id) {
		RequestParams params = new RequestParams();
		params.put("product_id", product_id);
		// send with Shoproduct as the reply class and Shoproduct::onFailure for failures; the
		// params are a bare RequestParams, not userParams(ctx).
		send(client, ctx, "http://shop.example/appapi/productdetail", params,
				Shoproduct.class, null, Shoproduct::onFailure, false);
	}
}
