/*
 * Checks MainActivity's home tab: the banner pager and its dots, the feed's first page, paging up
 * and refreshing down, and where feed rows lead. adapter unwraps the HeaderViewListAdapter the
 * list puts around the HomeAdapter, so the test reads the feed's own count and rows without header
 * positions.
 */
package com.zallenex.sfz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;

import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.WebActivity;
import com.zallenex.sfz.adapter.HomeAdapter;
import com.zallenex.sfz.adapter.ImagePagerAdapter;
import com.zallenex.sfz.mall.MallDetailActivity;
import com.zallenex.sfz.refreshview.PullToRefreshListView;
import com.zallenex.sfz.view.AutoScrollViewPager;

import org.junit.Test;

/** The home tab's banner and feed, its pages, and where a product leads. */
public class HomeTest extends StubShopTest {
	static HomeAdapter adapter(PullToRefreshListView lv) {
		// The cast relies on the list having a header or footer, which makes the list wrap its
		// adapter.
		return (HomeAdapter) ((HeaderViewListAdapter) lv.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	@Test
	public void homeShowsBannerAndFeedPagesAndOpensProducts() {
		MainActivity main = launch();
		// The home page is the first child of the content container.
		View home = ((ViewGroup) main.findViewById(R.id.content)).getChildAt(0);
		PullToRefreshListView lv = (PullToRefreshListView) home.findViewById(R.id.listview);
		AutoScrollViewPager pager = (AutoScrollViewPager) home.findViewById(R.id.pager);
		HomeAdapter feed = adapter(lv);
		// Waits for both the first page of four items and the banner adapter.
		waitFor(() -> feed.getCount() == 4 && pager.getAdapter() != null);
		// three ads, two of type "4": one dot each
		assertTrue(pager.getAdapter() instanceof ImagePagerAdapter);
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.viewGroup)).getChildCount());
		// The row is built straight from the adapter, with the list as parent.
		View row = feed.getView(0, null, lv.getRefreshableView());
		assertEquals("真丝连衣裙", text(row, R.id.tv_title));
		assertEquals("￥19.90", text(row, R.id.tv_curprice));
		assertEquals("5.0折", text(row, R.id.tv_detail_discount));

		// Pulling up by 300 loads page 2 (4 + 3 = 7 items); a second pull starts nothing; pulling
		// down refreshes back to the first 4.
		assertTrue(pull(lv, -300));
		waitFor(() -> feed.getCount() == 7);
		assertFalse("no third page", pull(lv, -300));
		assertTrue(pull(lv, 300));
		waitFor(() -> feed.getCount() == 4);

		// Row 0 is a plain product and opens MallDetailActivity for id 1; row 2 is an activity
		// product and opens activity 3's web page.
		feed.getView(0, null, lv.getRefreshableView()).performClick();
		assertEquals("1", next(main, MallDetailActivity.class).getIntent().getStringExtra("product_id"));
		feed.getView(2, null, lv.getRefreshableView()).performClick();
		WebActivity web = next(main, WebActivity.class);
		assertEquals("http://shop.example/activity/3.html",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
