/*
 * Fetches every product category with empty params and no callback; the reply's all_classify holds
 * them as Type items.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Type;

import java.util.List;

/** All product categories. */
public class TypeListEvent extends BaseEvent {
	public List<Type> all_classify;

	public static void getTypeList(AsyncHttpClient client, Context ctx) {
		post(client, ctx, "http://shop.example/appapi/classify", new RequestParams(), TypeListEvent.class, null);
	}
}
