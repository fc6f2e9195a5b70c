/*
 * Makes one request with no parameters. The reply's classify array, each entry carrying its own
 * people, fills the posted event; the array stays null when the request fails.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Classify;

import java.util.List;

/**
 * 达人分类, each with its people.
 */
public class DarenListEvent extends BaseEvent {
	public List<Classify> classify;

	public static void getDarenList(AsyncHttpClient client, Context ctx) {
		post(client, ctx, "http://shop.example/appapi/daren", new RequestParams(),
				DarenListEvent.class, null);
	}
}
