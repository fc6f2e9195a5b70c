/*
 * Asks for one numbered page of one brand's products without user credentials. The reply's product
 * list, next page and page count arrive in the posted event.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.BrandDetailsent;

import java.util.List;

/** One page of a brand's products. */
public class BrandDetailsEvent extends BaseEvent {
	public List<BrandDetailsent> product;

	public static void getList(AsyncHttpClient client, Context ctx, int page, String brand_id) {
		RequestParams params = new RequestParams();
		// The page number is sent as a form value, for example page=1 for the first page.
		params.put("page", page);
		params.put("brand_id", brand_id);
		post(client, ctx, "http://shop.example/appapi/branddetails", params, BrandDetailsEvent.class, null);
	}
}
