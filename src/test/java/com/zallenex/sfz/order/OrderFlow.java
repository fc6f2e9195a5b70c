/*
 * Shared steps that bring the order tests to the shopping screens. mall opens the 特卖 tab and waits
 * for its list; detail taps a row and waits for the product to load; buyNow takes a loaded detail
 * through the spec picker to the confirmation screen.
 */
package com.zallenex.sfz.order;

import android.view.ViewGroup;
import android.widget.ListView;

import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.mall.MallConfirmActivity;
import com.zallenex.sfz.mall.MallDetailActivity;
import com.zallenex.sfz.mall.MallSkuActivity;
import com.zallenex.sfz.refreshview.PullToRefreshListView;

/** The ways into the shopping screens that the order tests share. */
abstract class OrderFlow extends StubShopTest {
	/** The 特卖 tab's list, once loaded. */
	static ListView mall(MainActivity main) {
		click(main, R.id.tab_mall);
		// The tab's page is the second child of content, and its pull-to-refresh wrapper holds the
		// ListView.
		ListView list = ((PullToRefreshListView) ((ViewGroup) main.findViewById(R.id.content)).getChildAt(1)
				.findViewById(R.id.listview)).getRefreshableView();
		// Four rows mean the first page has arrived; a click before that would land on an empty
		// list.
		waitFor(() -> count(list) == 4);
		return list;
	}

	/** 特卖 tab, its row at this position, the product's detail once it arrived. */
	MallDetailActivity detail(int position) {
		MainActivity main = launch();
		mall(main).performItemClick(null, position, position);
		MallDetailActivity detail = next(main, MallDetailActivity.class);
		// The title fills only when the product reply arrives, so a non-empty title means the
		// detail has loaded.
		waitFor(() -> text(detail, R.id.tv_title).length() > 0);
		return detail;
	}

	/** 立即购买 on the detail, the first option of each spec group, 确定. */
	MallConfirmActivity buyNow(MallDetailActivity detail) {
		MallSkuActivity sku = open(detail, R.id.tv_buy, MallSkuActivity.class);
		ViewGroup groups = (ViewGroup) sku.findViewById(R.id.lin_guige);
		for (int i = 0; i < groups.getChildCount(); i++) {
			((ViewGroup) groups.getChildAt(i).findViewById(R.id.tag_container)).getChildAt(0).performClick();
		}
		return open(sku, R.id.ok, MallConfirmActivity.class);
	}
}
