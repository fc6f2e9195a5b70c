/*
 * Logs in with a username and password and receives the user's profile fields in the reply.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Login reply: the user's fields, which MineLoginActivity stores.
 */
public class LoginEvent extends BaseEvent {
	public String user_id;
	public String user_key;
	public String user_name;
	public String nick_name;
	public String mobile;
	public String sex;
	public String photo;
	public String integral;
	public String useful_money;

	public static void login(AsyncHttpClient client, Context ctx, String username, String password) {
		// Starts from a bare RequestParams rather than userParams(ctx), so the params hold just
		// username and password.
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		post(client, ctx, "http://shop.example/appapi/login", params, LoginEvent.class, null);
	}
}
