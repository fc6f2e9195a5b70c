/*
 * Opens the 7.7包邮 list from the home screen and checks the order of its two tabs, a row's web
 * page, and that a recreated screen loads again. tab finds a tab's fragment by the tag
 * FragmentPagerAdapter gives it, and ids reads the product ids from that fragment's list in order.
 */
package com.zallenex.sfz.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.WebActivity;
import com.zallenex.sfz.entity.Product;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 7.7包邮 from the home screen, its 最新 and 最热 tabs, a row's page. */
public class GoodsListTest extends StubShopTest {
	static GoodsFragment tab(GoodsListActivity goods, int position) {
		// FragmentPagerAdapter tags each fragment "android:switcher:" + pager id + ":" + position;
		// this returns null until that page has been made.
		return (GoodsFragment) goods.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.portpager + ":" + position);
	}

	static List<String> ids(GoodsFragment tab) {
		List<String> ids = new ArrayList<String>();
		for (Product product : tab.list) {
			ids.add(product.getProduct_id());
		}
		return ids;
	}

	@Test
	public void jiuTabsListNewestAndHottestAndOpenThePage() {
		GoodsListActivity goods = open(launch(), R.id.entry_jiu, GoodsListActivity.class);
		assertEquals("7.7包邮", text(goods, R.id.tv_title));
		// Null checks come first because the fragments may not exist yet.
		waitFor(() -> tab(goods, 0) != null && tab(goods, 1) != null
				&& tab(goods, 0).list.size() == 4 && tab(goods, 1).list.size() == 4);
		// The same four products appear in both tabs, ordered newest first in tab 0 and hottest
		// first in tab 1.
		assertEquals(Arrays.asList("1", "6", "4", "3"), ids(tab(goods, 0)));
		assertEquals(Arrays.asList("6", "4", "3", "1"), ids(tab(goods, 1)));

		// Positions count a header row, so position 1 is the list's first product, id 6, and
		// position 2 further down is id 4.
		tab(goods, 1).listview.getRefreshableView().performItemClick(null, 1, 1);
		WebActivity web = next(goods, WebActivity.class);
		assertEquals("http://shop.example/activity/6.html",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

		// turned, the screen is made anew: its tabs load and open their pages again
		GoodsListActivity turned = recreate(goods);
		// The recreated screen's fragments are found again by tag and must load their own list.
		waitFor(() -> tab(turned, 1) != null && tab(turned, 1).list.size() == 4);
		tab(turned, 1).listview.getRefreshableView().performItemClick(null, 2, 2);
		// Here the url extra is checked instead of the WebView's loaded url.
		assertEquals("http://shop.example/activity/4.html", next(turned, WebActivity.class).getIntent().getStringExtra("url"));
	}
}
