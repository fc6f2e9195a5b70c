/*
 * Drives a pull-to-refresh list under Robolectric. A refresh starts only for a long enough pull
 * from an end that the mode allows, and never while another refresh runs before onRefreshComplete.
 * The listener logs whether the header showed at each refresh, which tells the two ends apart.
 */
package com.zallenex.sfz.refreshview;

import static com.zallenex.sfz.StubShopTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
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
		assertFalse(pull(view, 30)); // too short
		assertTrue(pull(view, 300));
		assertFalse(pull(view, -300)); // still refreshing
		// Ends the running refresh so the next pull can start one; the header is hidden again
		// afterwards.
		view.onRefreshComplete();
		assertFalse(view.isHeaderShown());
		assertTrue(pull(view, -300));
		view.onRefreshComplete();

		view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		assertFalse(pull(view, -300));
		view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		assertFalse(pull(view, 300));
		view.setMode(PullToRefreshBase.Mode.DISABLED);
		assertFalse(pull(view, 300));
		assertFalse(pull(view, -300));
		// Only the two pulls under BOTH refreshed: +300 from the start with the header shown, then
		// -300 from the end without it.
		assertEquals("[header true, header false]", calls.toString());
	}
}
