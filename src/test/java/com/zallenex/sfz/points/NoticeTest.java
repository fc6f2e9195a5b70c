/*
 * Opens the upcoming-sales grid from home and checks its layout, its dates and its alert buttons.
 * Tapped while logged out, an alert only opens login. After login a pull-down reload is needed
 * before the buttons show the user's existing reminders; then one tap sets an alert and another
 * removes one.
 */
package com.zallenex.sfz.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.GridView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.home.NoticeActivity;
import com.zallenex.sfz.mine.MineLoginActivity;
import com.zallenex.sfz.util.TimeUtil;

import org.junit.Test;

import java.util.Date;

/** Upcoming sales: two columns, start times, sale alerts set and removed, login first. */
public class NoticeTest extends PointsTest {
	@Test
	public void remindersNeedLoginAndToggle() {
		NoticeActivity n = open(launch(), R.id.entry_notice, NoticeActivity.class);
		AbsListView gv = loadedList(n, R.id.grid, 3);
		assertEquals(2, ((GridView) gv).getNumColumns());
		// The header begins with today's date written as yyyy-MM-dd.
		assertEquals(TimeUtil.dateToString(new Date(), "yyyy-MM-dd"), text(n, R.id.tv_time).substring(0, 10));
		assertEquals("01-15 10:00抢购", text(row(gv, 0), R.id.tv_time_qg));
		assertEquals("抢购提醒", text(row(gv, 0), R.id.tv_notice));
		click(row(gv, 0), R.id.tv_notice);
		assertEquals(MineLoginActivity.class.getName(), started(n));

		login("zhangsan");
		assertTrue(pull(pullToRefresh(n, R.id.grid), 300));
		// The first row shows its alert as set only after the reload under the logged-in user.
		waitFor(() -> "取消提醒".equals(text(row(gv, 0), R.id.tv_notice)));
		assertEquals(3, count(gv));
		assertEquals("取消提醒", text(row(gv, 1), R.id.tv_notice));
		assertEquals("抢购提醒", text(row(gv, 2), R.id.tv_notice));
		click(row(gv, 2), R.id.tv_notice);
		toast("\u5173\u6ce8\u6210\u529f");
		assertTrue(row(gv, 2).findViewById(R.id.tv_notice).isSelected());
		click(row(gv, 0), R.id.tv_notice);
		toast("\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
		assertEquals("抢购提醒", text(row(gv, 0), R.id.tv_notice));
		// The reminders left at the end are products 7 and 8, in that order.
		assertEquals("7", server.findAll("reminders", "user_id", "1").get(0).get("product_id"));
		assertEquals("8", server.findAll("reminders", "user_id", "1").get(1).get("product_id"));
	}
}
