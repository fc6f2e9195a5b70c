/*
 * Fetches the current profile of the given user, sending user_id on top of userParams(ctx); the
 * reply has the same user fields as a login reply plus one more.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * The user's current fields (points, wallet...) and invitation code.
 */
public class MineInforEvent extends BaseEvent {
	public String user_id;
	public String user_key;
	public String user_name;
	public String nick_name;
	public String mobile;
	public String sex;
	public String photo;
	public String integral;
	public String useful_money;
	/**
	 * Present here but not on LoginEvent.
	 */
	public String invite_code;

	public static void getMineinfor(AsyncHttpClient client, Context ctx, String user_id) {
		RequestParams params = userParams(ctx);
		params.put("user_id", user_id);
		post(client, ctx, "http://shop.example/appapi/userinfo", params, MineInforEvent.class, null);
	}
}
