/*
 * Requests one page of the stored user's exchanged prizes; the page number is added to
 * userParams(ctx) and the rows come back as Prize items in the order field.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Prize;

import java.util.List;

/** One page of the prizes the stored user has exchanged. */
public class MinePrizeListEvent extends BaseEvent {
	public List<Prize> order;

	public static void getPrizeList(AsyncHttpClient client, Context ctx, int page) {
		RequestParams params = userParams(ctx);
		params.put("page", page);
		post(client, ctx, "http://shop.example/appapi/myprize", params, MinePrizeListEvent.class, null);
	}
}
