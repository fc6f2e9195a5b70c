package com.zallenex.sfz.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.mall.MallConfirmActivity;
import com.zallenex.sfz.mall.MallDetailActivity;
import com.zallenex.sfz.mall.MallSkuActivity;
import com.zallenex.sfz.mine.MineActivity;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.refreshview.PullToRefreshListView;
import com.zallenex.sfz.util.ShareprefencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The ways into the shopping screens that the order tests share. */
abstract class OrderFlow extends StubShopTest {
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static BaseAdapter rows(View list) {
		return (BaseAdapter) ((HeaderViewListAdapter) ((PullToRefreshListView) list).getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	/** Row i of the list as the list would show it. */
	static View row(View list, int i) {
		return rows(list).getView(i, null, (ViewGroup) list);
	}

	/** Logs zhangsan in with his wallet stored too, as the login screen stores it. */
	void loginWithWallet() {
		User user = login("zhangsan");
		user.setUseful_money((String) server.find("users", "user_id", "1").get("useful_money"));
		ShareprefencesUtil.setUser(RuntimeEnvironment.getApplication(), user);
	}

	/** The 特卖 tab's list, once loaded. */
	static ListView mall(MainActivity main) {
		click(main, R.id.tab_mall);
		View list = ((ViewGroup) main.findViewById(R.id.content)).getChildAt(1).findViewById(R.id.listview);
		waitFor(() -> rows(list).getCount() == 4);
		return ((PullToRefreshListView) list).getRefreshableView();
	}

	/** 特卖 tab, its row at this position, the product's detail once it arrived. */
	MallDetailActivity detail(int position) {
		MainActivity main = launch();
		mall(main).performItemClick(null, position, position);
		MallDetailActivity detail = next(main, MallDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_title).length() > 0);
		return detail;
	}

	/** The personal centre, opened from the tab bar. */
	MineActivity mine() {
		MainActivity main = launch();
		click(main, R.id.tab_mine);
		return next(main, MineActivity.class);
	}

	/** 立即购买 on the detail, the first option of each spec group, 确定. */
	MallConfirmActivity buyNow(MallDetailActivity detail) {
		click(detail, R.id.tv_buy);
		MallSkuActivity sku = next(detail, MallSkuActivity.class);
		ViewGroup groups = (ViewGroup) sku.findViewById(R.id.lin_guige);
		for (int i = 0; i < groups.getChildCount(); i++) {
			((ViewGroup) groups.getChildAt(i).findViewById(R.id.tag_container)).getChildAt(0).performClick();
		}
		click(sku, R.id.ok);
		return next(sku, MallConfirmActivity.class);
	}
}
