/*
 * Fetches the whole region tree in one request with no parameters and keeps the reply as the
 * sticky AreaEvent, which later subscribers can read without asking again. Failure events go
 * through onFailure and are posted normally, not sticky.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Province;

import java.util.List;

/**
 * The regions (provinces → cities → counties), posted sticky so screens can read them back.
 */
public class AreaEvent extends BaseEvent {
	public List<Province> provinces;

	public static void getArea(AsyncHttpClient client, Context ctx) {
		postSticky(client, ctx, "http://shop.example/appapi/area", new RequestParams(),
				AreaEvent.class, null);
	}
}
