/*
 * Requests one page of the cart, adding the page to userParams(ctx); the rows arrive as
 * ShoppingCar items in the shoppindcar field.
 */
package com.zallenex.sfz.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.entity.ShoppingCar;

import java.util.List;

/**
 * One page of the stored user's cart.
 */
public class ShopCarListEvent extends BaseEvent {
	public List<ShoppingCar> shoppindcar;

	public static void getCarList(AsyncHttpClient client, Context ctx, int page) {
		RequestParams params = userParams(ctx);
		params.put("page", page);
		post(client, ctx, "http://shop.example/appapi/carlist", params, ShopCarListEvent.class, null);
	}
}
