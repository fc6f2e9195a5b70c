/*
 * Checks the user's prize orders: the fields and states the rows show, confirming a shipped prize,
 * and paging. Confirming updates the row in place and moves the order to status 3. Paging is
 * driven by pulls on the list's pull-to-refresh view.
 */
package com.zallenex.sfz.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.mine.MinePrizeListActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** My prizes: the list and its pages, confirming receipt of a shipped one. */
public class MinePrizeTest extends PointsTest {
	@Test
	public void shippedPrizeIsConfirmed() {
		login("zhangsan");
		MinePrizeListActivity a = open(centre(), R.id.rel_mylp, MinePrizeListActivity.class);
		AbsListView lv = loadedList(a, R.id.listview, 2);
		View shipped = row(lv, 0);
		assertEquals("帆布购物袋", text(shipped, R.id.tv_pro_name));
		assertEquals("积分花费：100", text(shipped, R.id.tv_price));
		assertEquals("已发货", text(shipped, R.id.tv_status));
		// A finished prize shows no action bar.
		assertEquals(View.GONE, row(lv, 1).findViewById(R.id.rel_prize_pay).getVisibility());
		assertEquals("发货完成", text(row(lv, 1), R.id.tv_status));
		click(shipped, R.id.tv_pay);
		toast("提交成功");
		assertEquals("发货完成", text(row(lv, 0), R.id.tv_status));
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.rel_prize_pay).getVisibility());
		assertEquals("3", server.find("prize_orders", "order_id", "502").get("status"));
	}

	@Test
	public void pullsLoadThePageAfterTheFirstAndReloadIt() {
		for (String id : new String[] { "503", "504", "505" }) { // five prizes: one more than a page
			// Copies of prize 501 under new ids give the same user five prizes.
			Map<String, Object> prize = new HashMap<String, Object>(server.find("prize_orders", "order_id", "501"));
			prize.put("order_id", id);
			server.table("prize_orders").add(prize);
		}
		login("zhangsan");
		MinePrizeListActivity a = open(centre(), R.id.rel_mylp, MinePrizeListActivity.class);
		AbsListView lv = loadedList(a, R.id.listview, 4);
		// A pull up (negative distance) asks for the next page: the 4 rows already shown plus the
		// one left make 5.
		assertTrue(pull(pullToRefresh(a, R.id.listview), -300));
		waitFor(() -> count(lv) == 5);
		assertEquals("折叠雨伞", text(row(lv, 4), R.id.tv_pro_name));
		// A pull down reloads from the first page and drops back to its 4 rows.
		assertTrue(pull(pullToRefresh(a, R.id.listview), 300));
		waitFor(() -> count(lv) == 4);
	}
}
