/*
 * Walks the supplier screens through the app's UI. The list shows four rows, a pull from the end
 * adds the rest, and each filter tab narrows or reorders them. Search rejects an empty query,
 * reports no match and pages its results, and a row opens a detail screen whose fields and HTML
 * are checked. Each step waits with waitFor until the expected rows appear before acting, so every
 * check depends on the state left by the step before.
 */
package com.zallenex.sfz.supplier;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.home.ShopDetailActivity;
import com.zallenex.sfz.home.ShopListActivity;
import com.zallenex.sfz.home.ShopSearchActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Supplier list with filters and pages, supplier search, supplier detail. */
public class SupplierTest extends StubShopTest {
	static final String S1 = "杭州丝绸服饰有限公司", S2 = "深圳数码配件有限公司", S3 = "宁波针织服装有限公司",
			S4 = "广州食品批发有限公司", S5 = "杭州茶叶食品有限公司", S6 = "深圳电子数码城";

	ShopListActivity shops() {
		return open(launch(), R.id.entry_shop, ShopListActivity.class);
	}

	/** The titles the list's rows show. */
	static List<String> titles(Activity a) {
		AbsListView list = list(a, R.id.listview);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < count(list); i++) {
			titles.add(text(row(list, i), R.id.tv_title));
		}
		return titles;
	}

	static void expect(Activity a, String... titles) {
		// Polls until the titles match exactly, in order and in count, so extra or missing rows
		// keep it waiting.
		waitFor(() -> titles(a).equals(asList(titles)));
	}

	/** Opens a filter tab and picks a row in each of its popup lists, once each has its rows. */
	static void choose(Activity a, int tab, int[] lists, int[] rows, int[] counts) {
		a.findViewById(tab).performClick();
		for (int i = 0; i < lists.length; i++) {
			ListView popup = (ListView) a.findViewById(lists[i]);
			// Copied out because the lambda cannot capture the changing index i. Waiting for this
			// count keeps the click from landing before the popup has its rows.
			final int count = counts[i];
			waitFor(() -> popup.getAdapter() != null && popup.getAdapter().getCount() == count);
			popup.performItemClick(null, rows[i], 0);
		}
	}

	@Test
	public void listPagesAndFilters() {
		ShopListActivity shops = shops();
		expect(shops, S1, S2, S3, S4);
		// A pull of -300 comes from the end and loads the next page here, so four rows become six.
		assertTrue(pull(pullToRefresh(shops, R.id.listview), -300));
		expect(shops, S1, S2, S3, S4, S5, S6);
		// Picks row 2 of the three sort rows, which the filter bar later shows as 最新.
		choose(shops, R.id.tuanlist_filter_sort, new int[] { R.id.tuanlist_filter_popup_list }, new int[] { 2 }, new int[] { 3 });
		expect(shops, S5, S3, S2, S1);
		choose(shops, R.id.tuanlist_filter_category, new int[] { R.id.tuanlist_filter_popup_list }, new int[] { 2 }, new int[] { 4 });
		expect(shops, S2, S6);
		// The area filter has three chained popups, each waited on for its two rows before rows 1,
		// 0 and 1 are picked.
		choose(shops, R.id.tuanlist_filter_area, new int[] { R.id.tuanlist_filter_popup_list_1,
				R.id.tuanlist_filter_popup_list_2, R.id.tuanlist_filter_popup_list_3 }, new int[] { 1, 0, 1 }, new int[] { 2, 2, 2 });
		// Filters combine: the category left S2 and S6, and the area keeps only S6.
		expect(shops, S6);
		View filter = shops.findViewById(R.id.filter_chooser);
		assertEquals("数码", text(filter, R.id.tv_type));
		assertEquals("福田区", text(filter, R.id.tv_area));
		assertEquals("最新", text(filter, R.id.tv_sort));
	}

	static void search(Activity a, String words) {
		EditText field = (EditText) a.findViewById(R.id.et_search);
		field.setText(words);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void searchFindsAndPages() {
		ShopListActivity shops = shops();
		ArrayList<View> button = new ArrayList<View>();
		shops.getWindow().getDecorView().findViewsWithText(button, "搜索", View.FIND_VIEWS_WITH_TEXT);
		button.get(0).performClick();
		ShopSearchActivity search = next(shops, ShopSearchActivity.class);
		search(search, "");
		assertEquals("请输入搜索内容", toast());
		search(search, "不存在");
		toast("未搜索到数据");
		search(search, "有限公司");
		expect(search, S1, S2, S3, S4);
		// Search results page the same way: a pull from the end adds the fifth match.
		assertTrue(pull(pullToRefresh(search, R.id.listview), -300));
		expect(search, S1, S2, S3, S4, S5);
	}

	@Test
	public void rowOpensDetail() {
		ShopListActivity shops = shops();
		expect(shops, S1, S2, S3, S4);
		clickRow(list(shops, R.id.listview), 1);
		ShopDetailActivity detail = next(shops, ShopDetailActivity.class);
		// Only the title is waited for; once it shows S2, the other fields are read at once.
		waitFor(() -> S2.equals(text(detail, R.id.tv_title)));
		int[] ids = { R.id.tv_type, R.id.tv_phone, R.id.tv_qq, R.id.tv_address, R.id.tv_company, R.id.tv_contact };
		String[] texts = { "类别:数码", "电话　13900000002", "QQ　20002", "地址　深圳市南山区科技园2号", "公司　" + S2, "联系人　李经理" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(texts[i], text(detail, ids[i]));
		}
		// Robolectric's shadow keeps the last loadDataWithBaseURL call, so the HTML body can be
		// compared as a string.
		String html = shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
		assertEquals("<p>" + S2 + "主营批发，欢迎来电洽谈。</p>", html);
	}
}
