/*
 * Shows the brand passed as a serialized extra in a header and pages its products into a grid.
 * next holds the page to ask for. Each successful reply appends that page to list, stores the
 * server's next value and turns pulling off once next passes pageCount. The adapter reads list
 * directly, so appending and notifying is all a new page needs.
 */
package com.zallenex.sfz.brand;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.BrandDetailsAdapter;
import com.zallenex.sfz.business.BrandDetailsEvent;
import com.zallenex.sfz.entity.BrandDetailsent;
import com.zallenex.sfz.entity.Brandentity;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * One brand (extra "brand") and its products in a grid, a page more at each pull from the end.
 */
public class BrandDetailsActivity extends SfzActivity {
	Brandentity brand;
	PullToRefreshGridView grid;
	BrandDetailsAdapter adapter;
	List<BrandDetailsent> list = new ArrayList<BrandDetailsent>();
	/**
	 * Paging starts at page 1.
	 */
	int next = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must be set before super.onCreate, which subscribes only when it is true; otherwise
		// onEvent would never be called.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_brand_details);
		brand = (Brandentity) getIntent().getSerializableExtra("brand");
		((TextView) findViewById(R.id.tv_title)).setText(brand.getBrand_name());
		((TextView) findViewById(R.id.tv_content)).setText(brand.getShort_content());
		ImageLoader.getInstance().displayImage(brand.getFm_url(),
				(ImageView) findViewById(R.id.iv_brand), BaseApplication.options);
		grid = (PullToRefreshGridView) findViewById(R.id.gridview);
		// Each cell is half the screen less 8 px; on a 1080 px wide screen that is 532 px.
		adapter = new BrandDetailsAdapter(this, list, screenWidth / 2 - 8);
		grid.setAdapter(adapter);
		// Only pulling from the end loads more; there is no pull from the top.
		grid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				getData();
			}
		});
		getData();
	}

	private void getData() {
		BrandDetailsEvent.getList(client, this, next, brand.getBrand_id());
	}

	public void onEvent(BrandDetailsEvent event) {
		// The spinner is stopped first, so it also ends when the reply is an error.
		grid.onRefreshComplete();
		if (event.errorCode.equals("0000")) {
			// For example, a reply with next 4 and pageCount 3 stores 4, and since 4 > 3 pulling
			// is turned off.
			next = event.next;
			if (event.product != null) {
				list.addAll(event.product);
			}
			adapter.notifyDataSetChanged();
			if (next > event.pageCount) {
				grid.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		} else {
			// next is left unchanged on failure, so the next pull asks for the same page again.
			showToast(this, event.message);
		}
	}
}
