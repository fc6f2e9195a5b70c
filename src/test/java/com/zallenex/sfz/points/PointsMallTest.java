/*
 * Drives the points mall from home: the list and its paging, which rows open a detail, the
 * detail's countdown, a withdrawn prize, and exchanging a prize for points. mall() fills the
 * shared mall and lv fields and exchange() builds on it, so every test calls one of them first.
 * Exchange results are checked in the server's prize_orders, users and addresses tables.
 */
package com.zallenex.sfz.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.home.IntechangeActivity;
import com.zallenex.sfz.home.IntedetailActivity;
import com.zallenex.sfz.home.IntegralMallActivity;
import com.zallenex.sfz.refreshview.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Points mall, exchange detail with its countdown, exchange. */
public class PointsMallTest extends PointsTest {
	IntegralMallActivity mall;
	AbsListView lv;

	void mall() {
		mall = open(launch(), R.id.entry_integral, IntegralMallActivity.class);
		// The first page holds four prizes.
		lv = loadedList(mall, R.id.listview, 4);
	}

	/** The exchange screen of the mall's prize in row i, from its detail. */
	IntechangeActivity exchange(int i) {
		mall();
		row(lv, i).performClick();
		IntedetailActivity d = next(mall, IntedetailActivity.class);
		waitFor(() -> text(d, R.id.tv_title).length() > 0);
		// The exchange button is pressed only once the title shows that the prize has loaded.
		return open(d, R.id.text_inter_kjdh, IntechangeActivity.class);
	}

	@Test
	public void listPagesAndOnlyRunningPrizesOpen() {
		mall();
		assertEquals("进行中", text(row(lv, 0), R.id.tv_status));
		assertEquals("200积分", text(row(lv, 0), R.id.tv_curprice));
		assertEquals("即将开始", text(row(lv, 2), R.id.tv_status));
		assertEquals("已结束", text(row(lv, 3), R.id.tv_status));
		PullToRefreshBase<?> pull = pullToRefresh(mall, R.id.listview);
		// One pull up brings a fifth prize; a second pull finds no third page and returns false.
		assertTrue(pull(pull, -300));
		waitFor(() -> count(lv) == 5);
		assertFalse("no third page", pull(pull, -300));
		row(lv, 2).performClick();
		row(lv, 3).performClick();
		// Rows marked 即将开始 and 已结束 open nothing; only a running prize opens its detail.
		assertNull(started(mall));
		row(lv, 4).performClick();
		assertEquals("25", next(mall, IntedetailActivity.class).getIntent().getStringExtra("product_id"));
	}

	@Test
	public void detailCountsDown() {
		mall();
		row(lv, 0).performClick();
		IntedetailActivity d = next(mall, IntedetailActivity.class);
		// The countdown first shows one day and one hour left, and the wait below passes once the
		// text changes, which proves it ticks.
		waitFor(() -> text(d, R.id.tex_branddel_time).startsWith("剩1天1小时"));
		assertEquals("保温杯礼品装", text(d, R.id.tv_title));
		assertEquals("200积分", text(d, R.id.tv_price));
		assertEquals("12人已兑换（剩余30件）", text(d, R.id.tv_ori_content));
		String shown = text(d, R.id.tex_branddel_time);
		waitFor(() -> !text(d, R.id.tex_branddel_time).equals(shown));
	}

	@Test
	public void withdrawnPrizeOpensNoExchange() {
		mall();
		// The prize is removed after the list loaded, so the list still shows it but the detail
		// request finds nothing.
		server.table("prizes").remove(server.find("prizes", "product_id", "21"));
		row(lv, 0).performClick();
		IntedetailActivity d = next(mall, IntedetailActivity.class);
		toast("礼品不存在");
		click(d, R.id.text_inter_kjdh);
		// With no prize loaded, the exchange button opens nothing.
		assertNull(started(d));
	}

	@Test
	public void exchangeTakesTheChosenSpecAndAddress() {
		login("zhangsan");
		IntechangeActivity c = exchange(0);
		// The default address is shown first, with receiver and phone appended.
		assertEquals("浙江省杭州市西湖区文三路100号(张三收)13800000001", text(c, R.id.text_intechange_wzxx));
		click(c, R.id.text_inter_qrdh);
		assertEquals("请选择商品类型！", toast());
		ViewGroup tags = (ViewGroup) c.findViewById(R.id.tag_container);
		tags.getChildAt(1).performClick();
		// Tags are single choice: selecting the first after the second clears the second.
		tags.getChildAt(0).performClick();
		assertTrue(tags.getChildAt(0).isSelected());
		assertFalse(tags.getChildAt(1).isSelected());
		click(c, R.id.text_intechange_wzxx);
		// The address dialog's second item is address 2, which the new order records.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(c, R.id.text_inter_qrdh);
		toast("兑换成功！");
		assertTrue(c.isFinishing());
		List<Map<String, Object>> orders = server.table("prize_orders");
		Map<String, Object> order = orders.get(orders.size() - 1);
		assertEquals("2101", order.get("sku_id"));
		assertEquals("2", order.get("address_id"));
		// Row 0 is priced at 200积分, and the user's integral reads 300 after the exchange.
		assertEquals("300", server.find("users", "user_name", "zhangsan").get("integral"));
	}

	@Test
	public void tooFewPointsAreRefused() {
		// Copying user 1's address to user 2 as address 9 gives the exchange screen an address, so
		// the refusal below can come only from points.
		Map<String, Object> address = new HashMap<String, Object>(server.find("addresses", "user_id", "1"));
		address.put("user_id", "2");
		address.put("delivery_address_id", "9");
		server.table("addresses").add(address);
		login("lisi");
		IntechangeActivity c = exchange(1);
		click(c, R.id.text_inter_qrdh);
		toast("积分不足");
		assertFalse(c.isFinishing());
		assertEquals("20", server.find("users", "user_name", "lisi").get("integral"));
		// No points are taken and no prize order is added beyond the two seeded ones.
		assertEquals(2, server.table("prize_orders").size());
	}
}
