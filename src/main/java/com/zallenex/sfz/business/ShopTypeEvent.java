/*
 * Fetches the supplier categories with empty params, using postSticky where the other requests
 * here use post; the list arrives in all_classify as ShopType items.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.ShopType;

import java.util.List;

/**
 * The supplier types, posted sticky so the filter can read them back.
 */
public class ShopTypeEvent extends BaseEvent {
	public List<ShopType> all_classify;

	public static void getTypes(AsyncHttpClient client, Context ctx) {
		postSticky(client, ctx, "http://shop.example/appapi/supplierclassify", new RequestParams(),
				ShopTypeEvent.class, null);
	}
}
