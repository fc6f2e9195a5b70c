/*
 * Searches suppliers by a typed keyword and shows the results in a list that loads further pages
 * when pulled up. Nothing loads until the keyboard's search action. That action stores key, resets
 * paging to page 1 in CLICK mode and calls getData, which sends the page and the key. The
 * SupplierEvent handler replaces the list when a new search has results, appends for a pull-up,
 * and keeps pull-up on only while more pages remain. Tapping a row opens ShopDetailActivity for
 * that supplier.
 */
package com.zallenex.sfz.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.SupplierAdapter;
import com.zallenex.sfz.business.SupplierEvent;
import com.zallenex.sfz.entity.Supplier;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchActivity extends SfzActivity{

	EditText et_search;
	PullToRefreshListView listview;
	SupplierAdapter sAdapter; // 备货网适配器
	/**
	 * The last non-empty search text that was submitted; it stays null until the first search.
	 */
	String key;
	int next = 1;
	RefreshMode mode = RefreshMode.CLICK;
	List<Supplier> list = new ArrayList<Supplier>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_search);
		initUI();
	}

	private void initUI() {
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// 搜索功能--在这里处理键盘的各种弹起状态（即actionId）
				boolean flag = false;
				// Only the search action is consumed; other editor actions return false and keep
				// their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String value = et_search.getText().toString();
					// Empty input shows a prompt and sends no request.
					if (TextUtils.isEmpty(value)) {
						showToast(mContext, "请输入搜索内容");
					} else {
						key = value;
						hideSoftInput();
						showProgress("搜索中...");
						mode = RefreshMode.CLICK;
						// a new search starts from the first page
						next = 1;
						getData();
					}
					flag = true;
				}
				return flag;
			}
		});
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		sAdapter = new SupplierAdapter(mContext, list);
		listview.setAdapter(sAdapter);
		// Only pull-up is offered; the pull-down callback below is empty.
		listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mode = RefreshMode.LoadMore;
				getData();
			}

		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is one ahead of the adapter index, so position 1 reads
				// adapter item 0.
				Supplier supplier = (Supplier) sAdapter.getItem(position-1);
				Intent intent = new Intent(mContext,ShopDetailActivity.class);
				intent.putExtra("message_id", supplier.getMessage_id());
				startActivity(intent);
			}
		});
	}

	private void getData() {
		int page = next;
		// PULL would restart at page 1; the other modes use next from the last reply.
		if (mode == RefreshMode.PULL) {
			page = 1;
		}
		RequestParams params = new RequestParams();
		params.put("page", page);
		// Without a key the request carries only the page.
		if (key != null) {
			params.put("search", key);
		}
		SupplierEvent.getSupplierList(client, mContext, params);
	}

	public void onEvent(SupplierEvent event) {
		if (mContext == null) {
			return;
		}
		finishProgress();
		if (listview != null) {
			listview.onRefreshComplete();
		}
		if (event.errorCode.equals("0000")) {
			List<Supplier> shops = event.supplier_message;
			switch (mode) {
			case PULL:
				list.clear();
				break;
			case CLICK:
				// A new search with no hits shows a notice and keeps the earlier results on
				// screen; a search with hits clears them before appending.
				if(shops==null || shops.size() == 0){
					showToast(mContext, "未搜索到数据");
				}else{
					list.clear();
				}
				break;
			default:
				break;
			}
			next = event.next;
			if (shops != null) {
				list.addAll(shops);
			}
			sAdapter.notifyDataSetChanged();

			// Example: next 2 with pageCount 4 keeps pull-up on; next 0 or next 5 turns pulling
			// off, so no further page is requested.
			if (next <= event.pageCount && next != 0) {
				listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			} else {
				listview.setMode(PullToRefreshBase.Mode.DISABLED);
			}

		} else {
			// A code other than 0000 shows the server message, if there is one, and leaves the
			// list as it was.
			String msg = event.message;
			if (msg != null) {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
	public void exit(View view){
		finish();
	}
}
