/*
 * Sends only the stored user's id and key. The reply's number arrives as an int, which stays 0
 * when it is absent or the request fails.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * How many rows the stored user's cart holds.
 */
public class CarNumberEvent extends BaseEvent {
	public int number;

	public static void getCarNumber(AsyncHttpClient client, Context ctx) {
		post(client, ctx, "http://shop.example/appapi/carnumber", userParams(ctx), CarNumberEvent.class, null);
	}
}
