package com.zallenex.sfz.refreshview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
	final List<String> calls = new ArrayList<String>();
	final PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication());

	void listen() {
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("header " + view.isHeaderShown());
			}
		});
	}

	@Test
	public void pullsReportTheirEndAndFollowTheMode() {
		listen();
		assertEquals(1, view.getRefreshableView().getHeaderViewsCount());
		view.setMode(PullToRefreshBase.Mode.BOTH);
		assertTrue(view.pullFromStart());
		assertFalse(view.pullFromEnd()); // still refreshing
		view.onRefreshComplete();
		assertFalse(view.isHeaderShown());
		assertTrue(view.pullFromEnd());
		view.onRefreshComplete();

		view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		assertFalse(view.pullFromEnd());
		view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		assertFalse(view.pullFromStart());
		view.setMode(PullToRefreshBase.Mode.DISABLED);
		assertFalse(view.pullFromStart());
		assertFalse(view.pullFromEnd());
		assertEquals("[header true, header false]", calls.toString());
	}

	@Test
	public void listener2GetsDownForStartAndUpForEnd() {
		view.setMode(PullToRefreshBase.Mode.BOTH);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("up");
			}
		});
		view.pullFromStart();
		view.onRefreshComplete();
		view.pullFromEnd();
		assertEquals("[down, up]", calls.toString());
	}

	@Test
	public void aDragDownAtTheTopRefreshesAndAShortOneDoesNot() {
		listen();
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		drag(100, 130);
		assertEquals("[]", calls.toString());
		drag(100, 500);
		assertEquals("[header true]", calls.toString());
	}

	void drag(float from, float to) {
		long t = SystemClock.uptimeMillis();
		float[] ys = { from, (from + to) / 2, to, to };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 240, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}
}
