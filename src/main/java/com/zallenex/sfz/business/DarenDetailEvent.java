/*
 * Fetches one article by id along with the stored user's credentials, so the server can report
 * that user's like. The author, text and like count, kept as strings, and the review list all
 * arrive in one posted event.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Comment;

import java.util.List;

/**
 * 达人文章详情; is_poin is "1" when the stored user has liked it.
 */
public class DarenDetailEvent extends BaseEvent {
	public String name;
	public String photo;
	public String user_name;
	public String time;
	public String content;
	public String poin_number;
	public String is_poin;
	/**
	 * This stays null when the reply has no review array or the request fails.
	 */
	public List<Comment> review;

	public static void getDetail(AsyncHttpClient client, Context ctx, String article_id) {
		RequestParams params = userParams(ctx);
		params.put("article_id", article_id);
		post(client, ctx, "http://shop.example/appapi/editdetail", params,
				DarenDetailEvent.class, null);
	}
}
