/*
 * Requests one page of the points mall's prizes with a bare RequestParams holding only the page,
 * not userParams(ctx); the rows come back as Prize items in product.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Prize;

import java.util.List;

/** One page of the points mall's prizes. */
public class PrizeListEvent extends BaseEvent {
	public List<Prize> product;

	public static void getPrizeList(AsyncHttpClient client, Context ctx, int page) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		post(client, ctx, "http://shop.example/appapi/prizelist", params, PrizeListEvent.class, null);
	}
}
