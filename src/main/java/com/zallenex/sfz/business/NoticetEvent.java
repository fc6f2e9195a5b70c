/*
 * Sends a product's id to whichever url the caller picks, on top of userParams(ctx), and attaches
 * that url and the Product object to the reply.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Product;

/**
 * Sets or removes the stored user's sale alert or favourite of a product, by the url given; url
 * and product come back with the reply.
 */
public class NoticetEvent extends BaseEvent {
	public String url;
	public Product product;

	public static void statusNotice(AsyncHttpClient client, Context ctx, final Product product, final String url) {
		RequestParams params = userParams(ctx);
		// product must be non-null, since its id is read here before the request goes out.
		params.put("product_id", product.getProduct_id());
		post(client, ctx, url, params, NoticetEvent.class, e -> {
			e.url = url;
			e.product = product;
		});
	}
}
