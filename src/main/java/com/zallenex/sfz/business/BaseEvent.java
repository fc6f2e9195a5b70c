/*
 * Every call follows one path: a static helper builds RequestParams, often starting from
 * userParams, and calls post or postSticky, which both reach send. send checks connectivity, posts
 * the form, parses the body with one shared Gson into a new event of the requested class, runs the
 * optional filler and posts the event on the default EventBus. Every failure path ends in the
 * failure callback with a freshly built event: no network, a transport error, a body Gson cannot
 * parse, or one that parses to null. So subscribers always get one event per request.
 */
package com.zallenex.sfz.business;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.NoNetException;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.util.ShareprefencesUtil;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

/**
 * The one shared form of every reply: a request to the shop server whose JSON reply fills the
 * public fields of an event of the given class, which is then posted on EventBus. "0000" in
 * errorCode is success; a request that fails itself gets "-200" and a message as in
 * Interdetail.onFailure.
 */
public class BaseEvent {
	public String errorCode;
	public String message;
	/**
	 * onFailure copies message into msg, so a screen reading either field gets the failure text.
	 */
	public String msg;
	/**
	 * Paging fields; Gson leaves these ints at 0 when a reply lacks them.
	 */
	public int next;
	public int pageCount;

	/**
	 * One Gson instance is shared by every request.
	 */
	static final Gson GSON = new Gson();

	/** Sets on the event, before it is posted, what the screen needs to match the reply. */
	public interface Filler<T> {
		void fill(T event);
	}

	/** Fills a failed event and posts it. */
	public interface Failure<T> {
		void fail(T event, Throwable error);
	}

	public static <T extends BaseEvent> void post(AsyncHttpClient client, Context ctx, String url,
			RequestParams params, Class<T> type, Filler<T> filler) {
		// Both public entry points pass onFailure, so every failure is reported the same way.
		send(client, ctx, url, params, type, filler, BaseEvent::onFailure, false);
	}

	/** As {@link #post}, the reply posted sticky for the screens that read it back later. */
	public static <T extends BaseEvent> void postSticky(AsyncHttpClient client, Context ctx,
			String url, RequestParams params, Class<T> type, Filler<T> filler) {
		send(client, ctx, url, params, type, filler, BaseEvent::onFailure, true);
	}

	/**
	 * Unlike post, T need not extend BaseEvent, so the failure callback decides what a failed
	 * event holds.
	 */
	public static <T> void send(AsyncHttpClient client, Context ctx, String url,
			RequestParams params, final Class<T> type, final Filler<T> filler,
			final Failure<T> failure, final boolean sticky) {
		// When offline, no request is made and the failure event is posted on the calling thread
		// before send returns.
		if (!isOnline(ctx)) {
			failure.fail(create(type, filler), new NoNetException());
			return;
		}
		client.post(ctx, url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, String body) {
				T event;
				try {
					// Public fields are filled by name. For example, the body
					// {"errorCode":"0000","next":2} gives errorCode "0000" and next 2.
					event = GSON.fromJson(body, type);
				} catch (RuntimeException e) {
					// Gson signals malformed JSON with a RuntimeException; this path reports it as
					// a failure rather than letting it escape.
					onFailure(status, headers, body, e);
					return;
				}
				// Gson returns null for an empty body, which is also reported as a failure.
				if (event == null) {
					onFailure(status, headers, body, null);
					return;
				}
				// The filler runs before posting, so subscribers see its fields, such as url,
				// together with the reply.
				if (filler != null) {
					filler.fill(event);
				}
				if (sticky) {
					// The bus keeps this as the latest event of its class for subscribers that
					// register later.
					EventBus.getDefault().postSticky(event);
				} else {
					EventBus.getDefault().post(event);
				}
			}

			@Override
			public void onFailure(int status, Header[] headers, String body, Throwable error) {
				// A fresh event goes to the failure callback, so nothing from a half-read body
				// reaches subscribers; the filler still runs inside create.
				failure.fail(create(type, filler), error);
			}
		});
	}

	/** The stored user's user_id and user_key, for the calls that act as that user. */
	public static RequestParams userParams(Context ctx) {
		RequestParams params = new RequestParams();
		User user = ShareprefencesUtil.getUser(ctx);
		// With no stored user the params stay empty and the request carries no credentials.
		if (user != null) {
			params.put("user_id", user.getUser_id());
			params.put("user_key", user.getUser_key());
		}
		return params;
	}

	public static void onFailure(BaseEvent event, Throwable error) {
		// Example: with no connection, the event gets "-200" and the no-network text; any other
		// error gets the weak-network text.
		event.errorCode = "-200";
		if (error instanceof NoNetException) {
			event.message = "当前处于无网络状态，请检查设置";
		} else {
			event.message = "网络不给力";
		}
		event.msg = event.message;
		// Failure events are always posted normally, even for postSticky, so they never replace a
		// stored sticky reply.
		EventBus.getDefault().post(event);
	}

	private static boolean isOnline(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// This only checks for a connected network, not whether the server answers.
		return info != null && info.isConnected();
	}

	private static <T> T create(Class<T> type, Filler<T> filler) {
		try {
			// The event class needs a no-arg constructor that reflection can call; every event
			// here has the implicit public one.
			T event = type.getDeclaredConstructor().newInstance();
			if (filler != null) {
				filler.fill(event);
			}
			return event;
		} catch (ReflectiveOperationException e) {
			// A class that cannot be built this way throws here instead of being posted.
			throw new IllegalStateException(e);
		}
	}
}
