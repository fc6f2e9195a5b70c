/*
 * Drives the product detail screen, which OrderFlow.detail reaches from the 特卖 list. It covers
 * what the screen shows, the login gate on favouriting, the contact and share buttons,
 * favouriting, the spec picker for the cart and for 立即购买, and a lost connection. Each test reads
 * the screen's views and then checks the rows the server's tables gained, so a passing assert
 * means the app's request reached the server and its reply reached the screen.
 */
package com.zallenex.sfz.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.mall.MallConfirmActivity;
import com.zallenex.sfz.mall.MallDetailActivity;
import com.zallenex.sfz.mall.MallSkuActivity;
import com.zallenex.sfz.mine.MineLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Product detail, spec and quantity, no network. */
public class DetailTest extends OrderFlow {
	@Test
	public void detailLoggedOutLoginGateContactAndShare() {
		MallDetailActivity d = detail(1);
		// Title, prices, discount, sales and shipping of product 1 are joined into one string, so
		// a mismatch shows every field at once.
		assertEquals("真丝连衣裙 ￥19.90 ￥39.90 5.0折 已售10件 包邮", text(d, R.id.tv_title) + " " + text(d, R.id.tv_price) + " "
				+ text(d, R.id.tv_ori_price) + " " + text(d, R.id.tv_zk) + " " + text(d, R.id.tv_sale_number) + " " + text(d, R.id.tv_by));
		// When logged out there is no cart count, so the badge stays hidden.
		assertEquals(View.GONE, d.findViewById(R.id.tv_badgenumber).getVisibility());
		click(d, R.id.iv_sc);
		assertEquals(MineLoginActivity.class.getName(), started(d));
		// From here an intent that nothing resolves fails as it would on a device, and the contact
		// button answers that failure with the 版本错误 toast below.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(d, R.id.tv_contact);
		assertEquals("QQ版本错误", toast());
		click(d, R.id.iv_share);
		click(d, R.id.iv_share_pyq);
		// SENT holds every request handed to the WeChat API in order, so its last entry is this
		// share.
		SendMessageToWX.Req req = WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertTrue(req.message.title, req.message.title.contains("真丝连衣裙,原价39.90元,现价19.90"));
		// Sharing to the timeline scene also finishes the detail screen.
		assertTrue(d.isFinishing());
	}

	@Test
	public void productWithoutPictureIsSharedWithoutIt() {
		// The cover URL is emptied before the screen opens, so the share is sent without a
		// thumbnail.
		server.find("products", "product_id", "2").put("fm_img_url", "");
		MallDetailActivity d = detail(2);
		click(d, R.id.iv_share);
		click(d, R.id.iv_share_wx);
		SendMessageToWX.Req req = WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(null, req.message.thumbData);
		assertTrue(d.isFinishing());
	}

	@Test
	public void collectAddToCartAndBuyNow() {
		login("zhangsan");
		MallDetailActivity d = detail(2);
		// The logged-in user's cart already holds five rows, and the badge shows that count once
		// it arrives.
		waitFor(() -> "5".equals(text(d, R.id.tv_badgenumber)));
		assertEquals("部分包邮", text(d, R.id.tv_by));
		click(d, R.id.iv_sc);
		toast("收藏成功");
		// The logged-in user is user 1 in the seeded tables; the new collect row ties product 2 to
		// that user.
		assertTrue(server.findAll("collects", "product_id", "2").stream().anyMatch(r -> "1".equals(r.get("user_id"))));

		MallSkuActivity sku = open(d, R.id.tv_add_car, MallSkuActivity.class);
		// 确定 checks the spec groups in order, colour first and then size, and refuses while one is
		// unpicked.
		click(sku, R.id.ok);
		assertEquals("请选择颜色", toast());
		ViewGroup groups = (ViewGroup) sku.findViewById(R.id.lin_guige);
		ViewGroup colours = (ViewGroup) groups.getChildAt(0).findViewById(R.id.tag_container);
		colours.getChildAt(1).performClick();
		// Tags in a group are single choice: picking the second colour leaves the first
		// unselected.
		assertTrue(colours.getChildAt(1).isSelected() && !colours.getChildAt(0).isSelected());
		click(sku, R.id.ok);
		assertEquals("请选择尺码", toast());
		((ViewGroup) groups.getChildAt(1).findViewById(R.id.tag_container)).getChildAt(0).performClick();
		click(sku, R.id.iv_plus);
		click(sku, R.id.iv_add);
		click(sku, R.id.iv_add);
		assertEquals("3", text(sku, R.id.et_number));
		click(sku, R.id.ok);
		toast("添加购物车成功");
		// The five rows counted on the badge come first, so index 5 is the row this add created.
		Map<String, Object> row = server.findAll("carts", "user_id", "1").get(5);
		// The sku column keeps each choice with its group name: 蓝色 from the second colour tag and
		// M from the first size tag.
		assertEquals("2 3 [{parent_name=颜色, sku_name=蓝色}, {parent_name=尺码, sku_name=M}]",
				row.get("product_id") + " " + row.get("number") + " " + row.get("sku"));

		MallConfirmActivity confirm = buyNow(d);
		// buyNow takes the first tag of each group, and the spec travels as group|||option###
		// pairs.
		assertEquals("颜色|||红色###尺码|||M###", confirm.getIntent().getStringExtra("sku_id"));
		// car false marks a direct purchase rather than one made from the cart.
		assertEquals("2 1 false", confirm.getIntent().getStringExtra("product_id") + " "
				+ confirm.getIntent().getStringExtra("number") + " " + confirm.getIntent().getBooleanExtra("car", true));
	}

	@Test
	public void detailWithoutNetwork() {
		login("zhangsan");
		MainActivity main = launch();
		ListView mall = mall(main);
		// The network goes away only after the list has loaded, so only the detail screen meets
		// the missing connection.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		mall.performItemClick(null, 1, 1);
		MallDetailActivity d = next(main, MallDetailActivity.class);
		assertEquals("当前处于无网络状态，请检查设置", toast());
		click(d, R.id.tv_buy);
		// Without a connection the buy button opens nothing.
		assertEquals(null, started(d));
	}
}
