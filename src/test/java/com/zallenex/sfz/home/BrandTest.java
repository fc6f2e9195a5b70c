package com.zallenex.sfz.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.WebActivity;
import com.zallenex.sfz.adapter.BrandAdapter;
import com.zallenex.sfz.brand.BrandDetailsActivity;
import com.zallenex.sfz.entity.Brandentity;
import com.zallenex.sfz.refreshview.PullToRefreshGridView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** S9: a brand row opens the brand with its products; an activity product opens its page. */
public class BrandTest extends StubShopTest {
	@Test
	public void brandRowShowsTheBrandsProducts() {
		MainActivity main = launch();
		Gson gson = new Gson();
		List<Brandentity> brands = new ArrayList<Brandentity>();
		for (Map<String, Object> row : server.table("brands")) {
			brands.add(gson.fromJson(gson.toJson(row), Brandentity.class));
		}
		View row = new BrandAdapter(main, brands).getView(0, null, null);
		assertEquals("3.5折起", HomeTest.text(row, R.id.text_branddzqk));
		row.findViewById(R.id.lin_brand_item).performClick();
		BrandDetailsActivity brand = next(main, BrandDetailsActivity.class);
		assertEquals("杭州服饰", HomeTest.text(brand.getWindow().getDecorView(), R.id.tv_title));
		GridView grid = ((PullToRefreshGridView) brand.findViewById(R.id.gridview)).getRefreshableView();
		waitFor(() -> grid.getAdapter().getCount() == 3);
		View cell = grid.getAdapter().getView(2, null, grid);
		assertEquals("限时抢购专场", HomeTest.text(cell, R.id.text_branddet_spxq));
		assertEquals("包邮", HomeTest.text(cell, R.id.text_branddet_sfby));
		cell.performClick();
		WebActivity web = next(brand, WebActivity.class);
		assertEquals("http://shop.example/activity/3.html",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
