/*
 * Gives each tab fragment its own AsyncHttpClient and the screen width. Its EventBus subscription
 * follows the fragment's lifecycle: subscribe runs from both onCreate and onStart and is dropped
 * in onStop, so a stopped fragment receives nothing. onDestroy unsubscribes once more and cancels
 * this client's requests.
 */
package com.zallenex.sfz;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;

import de.greenrobot.event.EventBus;

/**
 * Base of the tab fragments: like {@link SfzActivity}, subscribed from onCreate on while
 * started when {@link #register} is set before super.onCreate.
 */
public class BaseFragment extends Fragment {
	protected AsyncHttpClient client = new AsyncHttpClient();
	protected boolean register = false;
	/** Screen width in pixels. */
	protected int screenWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		subscribe();
	}

	@Override
	public void onStart() {
		super.onStart();
		subscribe();
	}

	@Override
	public void onStop() {
		// Unregistering here means events posted while the fragment is stopped are missed; onStart
		// subscribes again.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// This cancels only this fragment's client's requests that were made with the host
		// activity as context, and interrupts any that are running.
		client.cancelRequests(getActivity(), true);
		super.onDestroy();
	}

	private void subscribe() {
		// onCreate and onStart both call this one after the other, so the isRegistered check keeps
		// the second call from registering the fragment again.
		if (register && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
}
