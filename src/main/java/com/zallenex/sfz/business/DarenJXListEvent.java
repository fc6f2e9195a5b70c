/*
 * Asks for one page of articles from the caller's url, sending page, user_id and the stored user's
 * key. The filler copies url into every resulting event, failures included, so subscribers can
 * compare it with the url they asked for.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.Article;

import java.util.List;

/**
 * A page of articles from the given url (featured, or one person's when user_id is given); the
 * url travels back so each screen takes only its own replies.
 */
public class DarenJXListEvent extends BaseEvent {
	public List<Article> article;
	public String url;

	public static void getDarenList(AsyncHttpClient client, Context ctx, int page,
			final String url, String user_id) {
		RequestParams params = userParams(ctx);
		params.put("page", page);
		// This user_id replaces the stored user's id that userParams added.
		params.put("user_id", user_id);
		post(client, ctx, url, params, DarenJXListEvent.class, e -> e.url = url);
	}
}
