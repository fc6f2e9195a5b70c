/*
 * Walks the logged-in user's order list through each action an order offers, checking the row
 * texts and the orders table after every step. List positions count views, not orders: shop and
 * status, products, and totals with buttons each take rows. That is why the count falls from 12 to
 * 7 to 3 as two orders go.
 */
package com.zallenex.sfz.order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.WapPayActivity;
import com.zallenex.sfz.mine.OrderListActivity1;

import org.junit.Test;

/** My orders: pay, cancel, confirm receipt, delete. */
public class OrderListTest extends OrderFlow {
	@Test
	public void payCancelConfirmReceiptDelete() {
		login("zhangsan");
		OrderListActivity1 orders = open(centre(), R.id.lin_myindent, OrderListActivity1.class);
		AbsListView list = loadedList(orders, R.id.listview, 12);
		assertEquals("杭州服饰 等待付款", text(row(list, 0), R.id.tv_sf_name) + " " + text(row(list, 0), R.id.tv_status));
		assertEquals("蓝牙耳机", text(row(list, 2), R.id.tv_pro_name));
		View unpaid = row(list, 3);
		assertEquals("共2件 ￥87.80", text(unpaid, R.id.total_number) + " " + text(unpaid, R.id.tv_total_price));
		click(unpaid, R.id.tv_pay);
		assertEquals("SN0003", next(orders, WapPayActivity.class).getIntent().getStringExtra("sn"));
		// Paying only opens the payment page with the order's sn; afterwards the order is still at
		// status 1.
		assertEquals("1", server.find("orders", "order_id", "3").get("status"));

		click(unpaid, R.id.tv_cancel);
		// Cancelling removes order 3 and all of its rows.
		waitFor(() -> count(list) == 7);
		assertEquals(null, server.find("orders", "order_id", "3"));

		View waiting = row(list, 2);
		assertEquals("等待收货 确认收货", text(row(list, 0), R.id.tv_status) + " " + text(waiting, R.id.tv_delete));
		assertEquals(View.GONE, waiting.findViewById(R.id.tv_pay).getVisibility());
		// The button that reads 确认收货 confirms receipt: order 2 moves to status 4 and the button
		// turns into 删除订单.
		click(waiting, R.id.tv_delete);
		toast("提交成功");
		assertEquals("交易成功 删除订单", text(row(list, 0), R.id.tv_status) + " " + text(row(list, 2), R.id.tv_delete));
		assertEquals("4", server.find("orders", "order_id", "2").get("status"));

		click(row(list, 2), R.id.tv_delete);
		// Deleting order 2 leaves order 1 alone, both in the list and in the table.
		waitFor(() -> count(list) == 3);
		assertEquals("1", server.table("orders").get(0).get("order_id"));
	}
}
