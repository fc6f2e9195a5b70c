/*
 * Lists products from whatever endpoint URL the launching intent passes, paging with pull-down
 * refresh and pull-up loading. Responses are matched by URL, so a list event for another endpoint
 * is ignored. For the follow and collect endpoints the adapter offers a cancel action. Its
 * CancelEvent sends a removal request and remembers the row position, and a successful
 * NoticetEvent then removes that row from list.
 */
package com.zallenex.sfz.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.HomeAdapter;
import com.zallenex.sfz.business.HomeListEvent;
import com.zallenex.sfz.business.NoticetEvent;
import com.zallenex.sfz.entity.Product;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NewGoodsListActivity extends SfzActivity {
	PullToRefreshListView listview;
	HomeAdapter hAdapter;
	RefreshMode mode = RefreshMode.CLICK;
	List<Product> list = new ArrayList<Product>();
	int next = 1;
	String url, title, id, user_id,search;
	TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_new_goods);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		id = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		user_id = intent.getStringExtra("user_id");
		search=intent.getStringExtra("search");
		// Without a url there is nothing to load, so the screen closes without building the UI.
		if (url == null) {
			finish();
		} else {
			initUI();
			showProgress("正在加载中...");
			getData();
		}
	}

	private void initUI() {
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		if (title != null)
			tv_title.setText(title);
		listview = (PullToRefreshListView) this.findViewById(R.id.listview);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (listview.isHeaderShown()) {
					mode = RefreshMode.PULL;
				} else {
					mode = RefreshMode.LoadMore;
				}
				getData();
			}
		});
		hAdapter = new HomeAdapter(mContext, list);
		listview.setAdapter(hAdapter);
		// Rows get the cancel action only on the follow and collect lists, and setCancel also
		// receives the URL.
		if (url != null && (url.equals("http://shop.example/appapi/guanzhu") || url.equals("http://shop.example/appapi/collect"))) {
			hAdapter.setCancel(true,url);
		}
	}

	private void getData() {
		int goNext = next;
		if (mode == RefreshMode.PULL)
			goNext = 1;
		// The id, user_id and search extras are passed through unchanged, and any of them may be
		// null.
		HomeListEvent.getList(client, mContext, goNext, url, false, false, id, user_id,search);
	}

	public void exit(View v) {
		finish();
	}

	public void onEvent(HomeListEvent event) {
		if (mContext != null) {
			finishProgress();
			// Only responses whose URL matches this screen's url are applied, including ending the
			// refresh animation.
			if (event.url != null && event.url.equals(url)) {
				if (listview != null)
					listview.onRefreshComplete();
				if (event.errorCode.equals("0000")) {
					List<Product> products = event.product;
					switch (mode) {
					case PULL:
						list.clear();
						break;
					case CLICK:
						// An empty first load shows a no-data toast, while empty refreshes and
						// load-mores stay silent.
						if (products == null || products.size() == 0)
							showToast(mContext, "暂无数据");

						break;
					case LoadMore:

						break;
					default:
						break;
					}
					next = event.next;
					if (products != null) {
						list.addAll(products);
					}
					hAdapter.notifyDataSetChanged();
					// The same end-of-pages rule applies: a next above pageCount, or a next of 0,
					// leaves only pull-down.
					if (next > event.pageCount || next == 0)
						listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					else
						listview.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					String message = event.message;
					if (message != null)
						Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
			}
		}

	}
	public void onEvent(HomeAdapter.CancelEvent event){
		// The follow case tests the event's URL, while the collect case tests this screen's url;
		// each maps to its own removal endpoint.
		if (event.url.equals("http://shop.example/appapi/guanzhu")) {
			showProgress("取消提醒中...");
			NoticetEvent.statusNotice(client, mContext, event.product, "http://shop.example/appapi/removeguanzhu");
		} else if (url.equals("http://shop.example/appapi/collect")) {
			showProgress("取消收藏中...");
			NoticetEvent.statusNotice(client, mContext, event.product, "http://shop.example/appapi/delcollect");
		}
		// The position is stored right after the request is sent and is used when the result
		// arrives.
		cancelPosition = event.cancelPosition;
	}
	/**
	 * -1 means no row is waiting for removal.
	 */
	public int cancelPosition = -1;
	public void onEvent(NoticetEvent event) {
		if (mContext != null) {
			finishProgress();
			if (event.url != null && (event.url.equals("http://shop.example/appapi/removeguanzhu") || event.url.equals("http://shop.example/appapi/delcollect"))) {
				// On success the row at the stored position is removed and the marker reset; on
				// failure the position is kept.
				if (event.errorCode.equals("0000")) {
					showToast(mContext, "取消成功");
					if (cancelPosition != -1)
						list.remove(cancelPosition);
					cancelPosition = -1;
					hAdapter.notifyDataSetChanged();
				} else {
					String message = event.message;
					if (message != null)
						Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}
