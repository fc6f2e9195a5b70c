package com.zallenex.sfz.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.entity.ShoppingCar;
import com.zallenex.sfz.entity.SkuType;
import com.zallenex.sfz.mall.MallConfirmActivity;
import com.zallenex.sfz.mine.MineActivity;
import com.zallenex.sfz.refreshview.PullToRefreshListView;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Paths the profile tests share: the personal centre, rows, list items, the order screen. */
abstract class ProfileBase extends StubShopTest {
	MineActivity centre() {
		MainActivity main = launch();
		main.findViewById(R.id.tab_mine).performClick();
		return next(main, MineActivity.class);
	}

	<T extends Activity> T open(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		return next(from, type);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Item i of the list (its header and footer views counted), a fresh view. */
	static View item(Activity a, int i) {
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
		return list.getAdapter().getView(i, null, list);
	}

	/** The view of this id in the list's header or footer. */
	static View inList(Activity a, int id) {
		for (int i = 0; ; i++) {
			View v = item(a, i).findViewById(id);
			if (v != null) {
				return v;
			}
		}
	}

	static int items(Activity a) {
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The finished screen's result handed to the screen that asked for it with that intent. */
	static void result(Activity from, Activity to, Intent request) {
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** The order confirmation as 立即购买 opens it for one piece of product 1. */
	MallConfirmActivity confirm() {
		ShoppingCar car = new ShoppingCar();
		car.setNumber("1");
		car.setName("真丝连衣裙");
		car.setMoney("19.90");
		car.setBusiness_name("杭州服饰");
		car.setSku(new ArrayList<SkuType>());
		ArrayList<ShoppingCar> list = new ArrayList<ShoppingCar>();
		list.add(car);
		return start(MallConfirmActivity.class, new Intent().putExtra("list", list).putExtra("product_id", "1")
				.putExtra("sku_id", "颜色|||红色###").putExtra("number", "1").putExtra("business_id", "1"));
	}
}
