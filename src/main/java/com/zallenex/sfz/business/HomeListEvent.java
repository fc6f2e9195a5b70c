/*
 * Requests one page of products from the caller's url, sending the page, two flags, a category id,
 * a user id and search text, and receives them as a Product list.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Product;

import java.util.List;

/**
 * One page of a product list; url names the list and comes back with b_hot, so each screen
 * takes only its own replies.
 */
public class HomeListEvent extends BaseEvent {
	public List<Product> product;
	public String url;
	public boolean b_hot;

	public static void getList(AsyncHttpClient client, Context ctx, int page, final String url,
			boolean b_new, final boolean b_hot, String id, String user_id, String search) {
		RequestParams params = userParams(ctx);
		params.put("page", page);
		// Both flags travel as "true"/"false" strings.
		params.put("b_new", String.valueOf(b_new));
		params.put("b_hot", String.valueOf(b_hot));
		params.put("id", id);
		params.put("user_id", user_id);
		params.put("search", search);
		// The callback copies url and b_hot onto the reply, so two lists on the same url can still
		// be told apart by b_hot.
		post(client, ctx, url, params, HomeListEvent.class, e -> {
			e.url = url;
			e.b_hot = b_hot;
		});
	}
}
