/*
 * Opens the favourites list and the sale-alert list from the member centre and removes an entry
 * from each, then checks the list count, the remaining row and user 1's server rows. marks sets
 * the shared lv field, so it must run before any row is read.
 */
package com.zallenex.sfz.points;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;

import com.loopj.android.http.AsyncHttpClient;
import com.zallenex.sfz.R;
import com.zallenex.sfz.business.NoticetEvent;
import com.zallenex.sfz.entity.Product;
import com.zallenex.sfz.home.NewGoodsListActivity;
import com.zallenex.sfz.mall.MallDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My favourites and my sale alerts, each removed from its list. */
public class MarkedListsTest extends PointsTest {
	AbsListView lv;

	/**
	 * row is the view id of the centre entry to open, and both lists start with two products.
	 */
	NewGoodsListActivity marks(int row) {
		login("zhangsan");
		NewGoodsListActivity a = open(centre(), row, NewGoodsListActivity.class);
		lv = loadedList(a, R.id.listview, 2);
		return a;
	}

	@Test
	public void favouriteOpensDetailAndIsRemoved() {
		NewGoodsListActivity a = marks(R.id.lin_mycollect);
		View web = row(lv, 1);
		assertEquals("限时抢购专场", text(web, R.id.tv_title));
		assertEquals("取消收藏", text(web, R.id.tv_back_integration));
		web.performClick();
		assertEquals(MallDetailActivity.class.getName(), started(a));
		click(row(lv, 0), R.id.tv_back_integration);
		toast("取消成功");
		assertEquals(1, count(lv));
		assertEquals("限时抢购专场", name(lv, 0));
		// Product 3 is the only favourite left after row 0 was removed.
		assertEquals("3", server.findAll("collects", "user_id", "1").get(0).get("product_id"));
	}

	@Test
	public void alertIsRemoved() {
		NewGoodsListActivity a = marks(R.id.rel_alert);
		assertEquals("运动跑鞋", name(lv, 0));
		assertEquals("取消提醒", text(row(lv, 0), R.id.tv_back_integration));
		click(row(lv, 0), R.id.tv_back_integration);
		toast("取消成功");
		assertEquals("智能手环", name(lv, 0));
		assertEquals(1, server.findAll("reminders", "user_id", "1").size());
		assertEquals("7", server.findAll("reminders", "user_id", "1").get(0).get("product_id"));

		// the reply to an alert dropped on the upcoming sales screen removes no row here
		Product other = new Product();
		other.setProduct_id("3");
		// Earlier toasts are cleared so that the check below waits for this call's own 取消成功 and
		// not the one left by the removal above.
		ShadowToast.reset();
		NoticetEvent.statusNotice(new AsyncHttpClient(), a, other, "http://shop.example/appapi/removeguanzhu");
		toast("取消成功");
		assertEquals(1, count(lv));
	}
}
