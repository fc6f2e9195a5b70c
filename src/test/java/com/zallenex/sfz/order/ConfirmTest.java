/*
 * Buys a single product from its detail screen and drives MallConfirmActivity through both payment
 * paths. Paying by wallet needs the agreement checked, brings the amount due to zero, creates an
 * order with status 2 and takes the money from the wallet. Picking another address returns through
 * an activity result and brings a new express fee reply, which Fees counts on EventBus. Online
 * payment then finishes into WapPayActivity with an unpaid order and the wallet untouched.
 */
package com.zallenex.sfz.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;

import com.zallenex.sfz.R;
import com.zallenex.sfz.WapPayActivity;
import com.zallenex.sfz.business.ExpressEvent;
import com.zallenex.sfz.mall.MallConfirmActivity;
import com.zallenex.sfz.mine.MineAddressActivity;

import org.junit.Test;

import java.util.Map;

import de.greenrobot.event.EventBus;

/** Confirm order: agreement, wallet, online payment left unpaid. */
public class ConfirmTest extends OrderFlow {
	/** Counts the fee replies, so the test knows the fee for the new address arrived. */
	public static class Fees {
		/**
		 * Raised by one for each ExpressEvent while registered.
		 */
		int replies;

		/**
		 * EventBus calls this public onEvent method for each posted ExpressEvent.
		 */
		public void onEvent(ExpressEvent event) {
			replies++;
		}
	}

	@Test
	public void walletPaysAllAfterTheAgreement() {
		login("zhangsan");
		MallConfirmActivity c = buyNow(detail(1));
		// Product 1 with the default address costs no express.
		waitFor(() -> text(c, R.id.tv_express).equals("￥0.00"));
		assertTrue(text(c, R.id.tv_address).startsWith("浙江省杭州市西湖区文三路100号(张三  收)"));
		assertEquals("100.00元 ￥19.90", text(c, R.id.tv_yue) + " " + text(c, R.id.all_price));
		click(c, R.id.tv_buy);
		assertEquals("未同意优品汇服务协议", toast());
		// Without the agreement no order is made: the table still holds its three seeded orders.
		assertEquals(3, server.table("orders").size());

		((CheckBox) c.findViewById(R.id.checkbox)).setChecked(true);
		click(c, R.id.iv_qb_pay);
		// The wallet's 100.00 covers the 19.90, leaving 0.00 to pay.
		assertEquals("￥0.00", text(c, R.id.all_price));
		click(c, R.id.tv_buy);
		toast("支付成功");
		// Index 3 is the new fourth row after the three seeded ones.
		Map<String, Object> order = server.table("orders").get(3);
		assertEquals("2 19.90 1", order.get("status") + " " + order.get("total_money") + " " + order.get("total_number"));
		// 100.00 - 19.90 = 80.10 left in the wallet.
		assertEquals("80.10", server.find("users", "user_id", "1").get("useful_money"));
		assertTrue(c.isFinishing());
	}

	@Test
	public void otherAddressAndOnlinePaymentLeftUnpaid() {
		login("zhangsan");
		MallConfirmActivity c = buyNow(detail(2));
		// The 37.90 total includes the 8.00 express fee.
		waitFor(() -> text(c, R.id.all_price).equals("￥37.90"));
		assertEquals("￥8.00", text(c, R.id.tv_express));
		MineAddressActivity pick = open(c, R.id.re_no_address, MineAddressActivity.class);
		// The confirm screen opens the address list with chose=true.
		assertTrue(pick.getIntent().getBooleanExtra("chose", false));
		AbsListView list = loadedList(pick, R.id.listview, 2);
		click(row(list, 1), R.id.lin_address_item);
		Fees fees = new Fees();
		// Registered before the result is delivered, so the fee reply that the address change
		// brings is not missed.
		EventBus.getDefault().register(fees);
		// Hands the picker's result back to the confirm screen for the request it started.
		result(pick, c, shadowOf(c).getNextStartedActivityForResult().intent);
		assertTrue(text(c, R.id.tv_address).startsWith("广东省深圳市南山区科技园路8号"));
		// Exactly one fee reply, for the new address.
		waitFor(() -> fees.replies == 1);
		EventBus.getDefault().unregister(fees);

		((CheckBox) c.findViewById(R.id.checkbox)).setChecked(true);
		click(c, R.id.tv_buy);
		// Online payment finishes the confirm screen and opens WapPayActivity with the order
		// number as sn.
		waitFor(() -> c.isFinishing());
		WapPayActivity pay = next(c, WapPayActivity.class);
		String sn = pay.getIntent().getStringExtra("sn");
		WebView page = (WebView) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://shop.example/appapi/wappay?sn=" + sn, shadowOf(page).getLastLoadedUrl());
		Map<String, Object> order = server.find("orders", "order_num", sn);
		// Status 1, the picked address 2, and express 8.00.
		assertEquals("1 2 8.00", order.get("status") + " " + order.get("address_id") + " " + order.get("express_money"));
		// Online payment leaves the wallet at 100.00.
		assertEquals("100.00", server.find("users", "user_id", "1").get("useful_money"));
	}
}
