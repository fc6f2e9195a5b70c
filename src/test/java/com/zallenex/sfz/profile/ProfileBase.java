/*
 * Shared helpers for the profile tests: one finds a view that sits in a list's header or footer,
 * the other opens the order confirmation directly with the extras 立即购买 would send.
 */
package com.zallenex.sfz.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.entity.ShoppingCar;
import com.zallenex.sfz.entity.SkuType;
import com.zallenex.sfz.mall.MallConfirmActivity;

import java.util.ArrayList;

/** Paths the profile tests share: the order screen and the views in its list. */
abstract class ProfileBase extends StubShopTest {
	/** The view of this id in the list's header or footer. */
	static View inList(Activity a, int id) {
		AbsListView list = list(a, R.id.listview);
		// Walks adapter positions from 0 and inflates a fresh view for each until one holds the
		// id; the loop has no bound, so the id must exist in the list.
		for (int i = 0; ; i++) {
			View v = list.getAdapter().getView(i, null, list).findViewById(id);
			if (v != null) {
				return v;
			}
		}
	}

	/** The order confirmation as 立即购买 opens it for one piece of product 1. */
	MallConfirmActivity confirm() {
		ShoppingCar car = new ShoppingCar();
		car.setNumber("1");
		car.setName("真丝连衣裙");
		car.setMoney("19.90");
		car.setBusiness_name("杭州服饰");
		// The spec travels in the sku_id extra in group|||option### form, while the row's own sku
		// list stays empty.
		car.setSku(new ArrayList<SkuType>());
		ArrayList<ShoppingCar> list = new ArrayList<ShoppingCar>();
		list.add(car);
		return start(MallConfirmActivity.class, new Intent().putExtra("list", list).putExtra("product_id", "1")
				.putExtra("sku_id", "颜色|||红色###").putExtra("number", "1").putExtra("business_id", "1"));
	}
}
