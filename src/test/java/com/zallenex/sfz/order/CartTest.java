/*
 * Exercises the cart reached from the personal centre: two pages, check boxes, quantity buttons,
 * the running total, delete, and checkout to MallConfirmActivity. A second test builds
 * ShopCarAdapter directly to check that a recycled row's shipping label is reset.
 */
package com.zallenex.sfz.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.adapter.ShopCarAdapter;
import com.zallenex.sfz.entity.ShoppingCar;
import com.zallenex.sfz.mall.MallConfirmActivity;
import com.zallenex.sfz.mine.ShopCarActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Cart: pages, checks, quantity, totals, delete, checkout. */
public class CartTest extends OrderFlow {
	@Test
	public void cartChecksTotalsDeletesAndChecksOut() {
		login("zhangsan");
		ShopCarActivity cart = open(centre(), R.id.lin_cart, ShopCarActivity.class);
		AbsListView list = loadedList(cart, R.id.listview, 4);
		// The second page brings the cart to five rows.
		assertTrue(pull(pullToRefresh(cart, R.id.listview), -300));
		waitFor(() -> count(list) == 5);

		// Checkout with nothing checked is refused.
		click(cart, R.id.tv_js);
		assertEquals("请选择商品", toast());
		View first = row(list, 0);
		assertEquals("杭州服饰 包邮 颜色:红色　　尺码:M　　 共1件", text(first, R.id.tv_sf_name) + " " + text(first, R.id.tv_yf)
				+ " " + text(first, R.id.tv_gg) + " " + text(first, R.id.tv_number));
		click(first, R.id.check);
		click(row(list, 1), R.id.check);
		// Rows 0 and 1 checked give 79.70; one more of row 0 raises it by 19.90 to 99.60; two taps
		// on row 1's iv_plus lower it by 29.90 to 69.70.
		assertEquals("￥79.70", text(cart, R.id.tv_all_price));
		click(row(list, 0), R.id.iv_add);
		assertEquals("￥99.60", text(cart, R.id.tv_all_price));
		click(row(list, 1), R.id.iv_plus);
		click(row(list, 1), R.id.iv_plus);
		assertEquals("￥69.70", text(cart, R.id.tv_all_price));
		// check_all checks all five rows (249.40), and a second tap clears them all.
		click(cart, R.id.check_all);
		assertEquals("￥249.40", text(cart, R.id.tv_all_price));
		click(cart, R.id.check_all);
		assertEquals("￥0.00", text(cart, R.id.tv_all_price));

		// Deleting row 2 also removes cart id 3 on the server, leaving four rows for user 1.
		click(row(list, 2), R.id.iv_delete);
		toast("删除成功");
		assertEquals(4, count(list));
		assertEquals(4, server.findAll("carts", "user_id", "1").size());
		assertEquals(null, server.find("carts", "shopping_cart_id", "3"));

		// Rows 0 and 3 now hold products 1 and 6; row 0's quantity is 2 after the earlier add.
		click(row(list, 0), R.id.check);
		click(row(list, 3), R.id.check);
		MallConfirmActivity confirm = open(cart, R.id.tv_js, MallConfirmActivity.class);
		assertEquals("[\"1\",\"6\"] [\"2\",\"1\"] true", confirm.getIntent().getStringExtra("product_id") + " "
				+ confirm.getIntent().getStringExtra("number") + " " + confirm.getIntent().getBooleanExtra("car", false));
	}

	/** A recycled row whose item had no shipping label shows the label again for a 包邮 item. */
	@Test
	public void recycledRowShowsShippingLabelAgain() {
		// is_fee_feed "0" means no shipping label, "1" means the 包邮 label.
		ShoppingCar none = new ShoppingCar(), free = new ShoppingCar();
		none.setIs_fee_feed("0");
		free.setIs_fee_feed("1");
		ShopCarAdapter adapter = new ShopCarAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(none, free));
		// Passing row 0's view as convertView for position 1 makes the adapter reuse it, the way a
		// list recycles rows.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_yf).getVisibility());
	}
}
