package com.zallenex.sfz.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.BaseAdapter;

import com.zallenex.sfz.R;
import com.zallenex.sfz.mall.MallConfirmActivity;
import com.zallenex.sfz.mine.MineActivity;
import com.zallenex.sfz.mine.ShopCarActivity;
import com.zallenex.sfz.refreshview.PullToRefreshListView;

import org.junit.Test;

/** S6 cart: pages, checks, quantity, totals, delete, checkout. */
public class CartTest extends OrderFlow {
	@Test
	public void cartChecksTotalsDeletesAndChecksOut() {
		login("zhangsan");
		MineActivity mine = mine();
		click(mine, R.id.lin_cart);
		ShopCarActivity cart = next(mine, ShopCarActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) cart.findViewById(R.id.listview);
		BaseAdapter rows = rows(list);
		waitFor(() -> rows.getCount() == 4);
		assertTrue(list.pullFromEnd());
		waitFor(() -> rows.getCount() == 5);

		click(cart, R.id.tv_js);
		assertEquals("请选择商品", toast());
		View first = row(list, 0);
		assertEquals("杭州服饰 包邮 颜色:红色　　尺码:M　　 共1件", text(first, R.id.tv_sf_name) + " " + text(first, R.id.tv_yf)
				+ " " + text(first, R.id.tv_gg) + " " + text(first, R.id.tv_number));
		first.findViewById(R.id.check).performClick();
		row(list, 1).findViewById(R.id.check).performClick();
		assertEquals("￥79.70", text(cart, R.id.tv_all_price));
		row(list, 0).findViewById(R.id.iv_add).performClick();
		assertEquals("￥99.60", text(cart, R.id.tv_all_price));
		row(list, 1).findViewById(R.id.iv_plus).performClick();
		row(list, 1).findViewById(R.id.iv_plus).performClick();
		assertEquals("￥69.70", text(cart, R.id.tv_all_price));
		click(cart, R.id.check_all);
		assertEquals("￥249.40", text(cart, R.id.tv_all_price));
		click(cart, R.id.check_all);
		assertEquals("￥0.00", text(cart, R.id.tv_all_price));

		row(list, 2).findViewById(R.id.iv_delete).performClick();
		waitFor(() -> "删除成功".equals(toast()));
		assertEquals(4, rows.getCount());
		assertEquals(4, server.findAll("carts", "user_id", "1").size());
		assertEquals(null, server.find("carts", "shopping_cart_id", "3"));

		row(list, 0).findViewById(R.id.check).performClick();
		row(list, 3).findViewById(R.id.check).performClick();
		click(cart, R.id.tv_js);
		MallConfirmActivity confirm = next(cart, MallConfirmActivity.class);
		assertEquals("[\"1\",\"6\"] [\"2\",\"1\"] true", confirm.getIntent().getStringExtra("product_id") + " "
				+ confirm.getIntent().getStringExtra("number") + " " + confirm.getIntent().getBooleanExtra("car", false));
	}
}
