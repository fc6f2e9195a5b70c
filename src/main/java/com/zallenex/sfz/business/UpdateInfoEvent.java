/*
 * Sends one profile edit (its TYPE name, nickname, sex and an optional photo file) and copies the
 * type, sex and name onto the reply so a listener can show them without asking again.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.mine.MineInfromActivity.TYPE;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * One edit of the profile (nickname, sex or avatar photo, sent as a file); the edit's type and
 * the values sent come back on the event.
 */
public class UpdateInfoEvent extends BaseEvent {
	public TYPE type;
	public String xb;
	public String name;

	public static void updateProperty(AsyncHttpClient client, Context ctx, final TYPE type,
			File photoFile, final String name, final String sex, String user_id) {
		RequestParams params = userParams(ctx);
		params.put("user_id", user_id);
		params.put("type", type.getName());
		params.put("name", name);
		params.put("sex", sex);
		// A null photoFile sends no file; if the file cannot be opened the stack trace is printed
		// and the request still goes out without it.
		if (photoFile != null) {
			try {
				params.put("photoFile", photoFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		post(client, ctx, "http://shop.example/appapi/updateinfo", params, UpdateInfoEvent.class, e -> {
			e.type = type;
			e.xb = sex;
			e.name = name;
		});
	}
}
