/*
 * Gives every screen one AsyncHttpClient, a context field, the screen width, a single progress
 * dialog, and toast and keyboard helpers. onDestroy tears down what the screen owns: its EventBus
 * subscription, any dialog still open, and its client's requests made with this activity as
 * context.
 */
package com.zallenex.sfz;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;

import de.greenrobot.event.EventBus;

/**
 * Base of every screen. A screen that sets {@link #register} before super.onCreate takes the
 * replies posted on EventBus from its onCreate on, but only while it is started, so a screen in
 * the back stack leaves the replies to the one in front.
 */
public class SfzActivity extends FragmentActivity {
	public enum RefreshMode {
		CLICK, PULL, LoadMore
	}

	protected AsyncHttpClient client = new AsyncHttpClient();
	protected Context mContext;
	protected boolean register = false;
	/** Screen width in pixels. */
	protected int screenWidth;
	private ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Holds the activity itself, for code that needs a Context field.
		mContext = this;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		subscribe();
	}

	@Override
	protected void onStart() {
		super.onStart();
		subscribe();
	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		finishProgress();
		client.cancelRequests(this, true);
		super.onDestroy();
	}

	private void subscribe() {
		// onCreate and onStart both call this in a row, so the isRegistered check stops a second
		// registration.
		if (register && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void showProgress(String text) {
		// The old dialog is dismissed first, so at most one dialog is ever held. Calling this
		// twice leaves only the second text showing.
		finishProgress();
		// The dialog has no title, is indeterminate and is cancelable, so back can close it; the
		// field keeps the reference until finishProgress runs.
		progress = ProgressDialog.show(this, null, text, true, true);
	}

	public void finishProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		// The field is cleared even when the dialog was already cancelled, so a later call starts
		// clean.
		progress = null;
	}

	/**
	 * The toast uses the context passed in, not this activity.
	 */
	public void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public void hideSoftInput() {
		// With no focused view there is no window token to use, so the keyboard is left as it is.
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
