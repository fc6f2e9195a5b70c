/*
 * Sends the code, both new password fields and the username to the url the caller chooses. The
 * userid argument overwrites the stored user's id in the params, while user_key still comes from
 * storage.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Sets a new password at url (find password, or change it as the stored user).
 */
public class ChangPasswordEvent extends BaseEvent {

	public static void chang(AsyncHttpClient client, Context ctx, String userid, String code,
			String newp, String repassword, String url, String username) {
		RequestParams params = userParams(ctx);
		params.put("user_id", userid);
		params.put("code", code);
		params.put("newp", newp);
		params.put("repassword", repassword);
		params.put("username", username);
		post(client, ctx, url, params, ChangPasswordEvent.class, null);
	}
}
