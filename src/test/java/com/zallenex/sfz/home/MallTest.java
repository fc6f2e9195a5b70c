/*
 * Switches MainActivity to the 特卖 tab and checks its list: four items on page one, one more on
 * page two, and no third page. Tapping a row then opens MallDetailActivity for that product. The
 * list's HomeAdapter is read through HomeTest.adapter.
 */
package com.zallenex.sfz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.adapter.HomeAdapter;
import com.zallenex.sfz.entity.Product;
import com.zallenex.sfz.mall.MallDetailActivity;
import com.zallenex.sfz.refreshview.PullToRefreshListView;

import org.junit.Test;

/** The 特卖 tab's list, its second page, a row's detail. */
public class MallTest extends StubShopTest {
	@Test
	public void mallTabPagesAndOpensTheDetail() {
		MainActivity main = launch();
		click(main, R.id.tab_mall);
		// The mall page is the second child of content and becomes visible only after the tab
		// click, hence the wait on VISIBLE.
		View mall = ((ViewGroup) main.findViewById(R.id.content)).getChildAt(1);
		PullToRefreshListView lv = (PullToRefreshListView) mall.findViewById(R.id.listview);
		HomeAdapter adapter = HomeTest.adapter(lv);
		waitFor(() -> mall.getVisibility() == View.VISIBLE && adapter.getCount() == 4);
		assertTrue(pull(lv, -300));
		waitFor(() -> adapter.getCount() == 5);
		assertEquals("智能手环", ((Product) adapter.getItem(4)).getName());
		assertFalse("no third page", pull(lv, -300));

		// Position 2 counts the header row, so it is the second product, id 2.
		lv.getRefreshableView().performItemClick(null, 2, 2);
		assertEquals("2", next(main, MallDetailActivity.class).getIntent().getStringExtra("product_id"));
	}
}
