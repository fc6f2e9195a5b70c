/*
 * Makes one request with no parameters. banner is filled from the reply, and a failed request
 * arrives as an AdEvent with errorCode "-200" and banner null.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.AdEntity;

import java.util.List;

/** The server's ads; the home banner shows those of type "4". */
public class AdEvent extends BaseEvent {
	public List<AdEntity> banner;

	public static void getAdList(AsyncHttpClient client, Context ctx) {
		post(client, ctx, "http://shop.example/appapi/ad", new RequestParams(), AdEvent.class, null);
	}
}
