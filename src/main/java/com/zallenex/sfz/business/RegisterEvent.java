/*
 * Registers a new account from a name, a password typed twice, a phone number, a code and an
 * optional inviter key, starting from a bare RequestParams rather than userParams(ctx).
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class RegisterEvent extends BaseEvent {

	/** key: the inviter's invitation code, may be empty. */
	public static void register(AsyncHttpClient client, Context ctx, String name, String password,
			String repassword, String phone, String code, String key) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("password", password);
		params.put("repassword", repassword);
		params.put("phone", phone);
		params.put("code", code);
		params.put("key", key);
		post(client, ctx, "http://shop.example/appapi/register", params, RegisterEvent.class, null);
	}
}
