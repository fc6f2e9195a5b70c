/*
 * Builds a BrandAdapter row from the stub server's brands table, then follows it to the brand's
 * detail and one product's web page. The table rows become Brandentity objects through a Gson
 * round trip, so the adapter gets the same shape of data as from a reply.
 */
package com.zallenex.sfz.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.WebActivity;
import com.zallenex.sfz.adapter.BrandAdapter;
import com.zallenex.sfz.brand.BrandDetailsActivity;
import com.zallenex.sfz.entity.Brandentity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A brand row opens the brand with its products; an activity product opens its page. */
public class BrandTest extends StubShopTest {
	@Test
	public void brandRowShowsTheBrandsProducts() {
		MainActivity main = launch();
		Gson gson = new Gson();
		List<Brandentity> brands = new ArrayList<Brandentity>();
		// Each row map is written to JSON and parsed back, which maps its keys onto Brandentity's
		// fields.
		for (Map<String, Object> row : server.table("brands")) {
			brands.add(gson.fromJson(gson.toJson(row), Brandentity.class));
		}
		// The first brand's row is made with no parent or recycled view, and its click is sent
		// through main.
		View row = new BrandAdapter(main, brands).getView(0, null, null);
		assertEquals("3.5折起", text(row, R.id.text_branddzqk));
		click(row, R.id.lin_brand_item);
		BrandDetailsActivity brand = next(main, BrandDetailsActivity.class);
		assertEquals("杭州服饰", text(brand, R.id.tv_title));
		// This brand has three products; the third is an activity product.
		AbsListView grid = loadedList(brand, R.id.gridview, 3);
		View cell = row(grid, 2);
		assertEquals("限时抢购专场", text(cell, R.id.text_branddet_spxq));
		assertEquals("包邮", text(cell, R.id.text_branddet_sfby));
		// An activity product opens WebActivity, not a product detail, loading the page for
		// activity 3.
		cell.performClick();
		WebActivity web = next(brand, WebActivity.class);
		assertEquals("http://shop.example/activity/3.html",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
