/*
 * Fetches one supplier's detail by message_id with a bare RequestParams; the reply fills the
 * title, photo, category name, contact fields, address, company and content.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * One supplier's detail; content is HTML.
 */
public class ShopDetailEvent extends BaseEvent {
	public String title;
	public String photo;
	public String classify_name;
	public String link_mobile;
	public String link_qq;
	public String address_info;
	public String company_name;
	public String link_name;
	public String content;

	public static void getShopDetail(AsyncHttpClient client, Context ctx, String message_id) {
		RequestParams params = new RequestParams();
		params.put("message_id", message_id);
		post(client, ctx, "http://shop.example/appapi/supplierdetail", params,
				ShopDetailEvent.class, null);
	}
}
