/*
 * Requests one prize's exchange detail for a user, sending user_id and product_id on top of the
 * userParams(ctx) fields.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Interdetail;

/** Asks for one prize's exchange detail; the reply is posted as an Interdetail. */
public class InterdetailEvent extends BaseEvent {

	public static void getinter(AsyncHttpClient client, Context ctx, String user_id, String product_id) {
		RequestParams params = userParams(ctx);
		params.put("user_id", user_id);
		params.put("product_id", product_id);
		// send is given Interdetail as the reply class and Interdetail::onFailure for failures, so
		// listeners wait for an Interdetail rather than for this class.
		send(client, ctx, "http://shop.example/appapi/prizedetail", params, Interdetail.class, null,
				Interdetail::onFailure, false);
	}
}
