/*
 * Lists suppliers page by page in a pull-to-refresh list, filtered by a FilterChooser whose params
 * form each request. getData adds the page number to the filter's params. Pulls and
 * FilterChooser.Refresh events set mode and call getData, and the SupplierEvent handler replaces
 * or extends list and decides whether more pages can be loaded. The filter is registered on the
 * default EventBus while the activity is resumed, and it is unregistered in onStop and in
 * onDestroy. Tapping a row opens ShopDetailActivity for that supplier, and the search action opens
 * ShopSearchActivity.
 */
package com.zallenex.sfz.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.SupplierAdapter;
import com.zallenex.sfz.business.SupplierEvent;
import com.zallenex.sfz.entity.Supplier;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshListView;
import com.zallenex.sfz.view.FilterChooser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ShopListActivity.
 */
public class ShopListActivity extends SfzActivity {

	/** The filter. */
	FilterChooser filter;
	
	/** The listview. */
	PullToRefreshListView listview;
	
	
	/** The s adapter. */
	SupplierAdapter sAdapter;
	
	/** The next. */
	int next = 1;

	/** The mode. */
	RefreshMode mode = RefreshMode.CLICK;
	
	/** The list. */
	List<Supplier> list = new ArrayList<Supplier>();
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate runs, so the base onCreate already sees it as true.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_list);
		initUI();
		showProgress("加载数据中...");
		getData();
	}

	/**
	 * Exits the.
	 *
	 * @param view the view
	 */
	public void exit(View view){
		finish();
	}
	
	/**
	 * Search.
	 *
	 * @param view the view
	 */
	public void search(View view){
		Intent intent = new Intent(mContext,ShopSearchActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Inits the ui.
	 */
	private void initUI() {
		// Looked up first, because getData reads its params and the lifecycle methods register it.
		filter = (FilterChooser)findViewById(R.id.filter_chooser);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		
		sAdapter = new SupplierAdapter(mContext, list);
		listview.setAdapter(sAdapter);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A visible header means a pull from the top, which reloads page 1; otherwise the
				// pull came from the bottom and loads page next.
				if (listview.isHeaderShown()) {
					mode = RefreshMode.PULL;
				} else {
					mode = RefreshMode.LoadMore;
				}
				getData();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position is one ahead of the adapter index, so position 1 reads
				// adapter item 0.
				Supplier supplier = (Supplier) sAdapter.getItem(position - 1);
				Intent intent = new Intent(mContext, ShopDetailActivity.class);
				intent.putExtra("message_id", supplier.getMessage_id());
				startActivity(intent);
			}
		});
	}

	/**
	 * Gets the data.
	 */
	private void getData() {
		int page = next;
		// PULL restarts at page 1; CLICK and LoadMore use next from the last reply.
		if (mode == RefreshMode.PULL) {
			page = 1;
		}
		
		RequestParams params = filter.getParams();
		// The page goes into the filter's own params object, so the filter's current choices and
		// the page travel in one request.
		params.put("page", page);
		SupplierEvent.getSupplierList(client, mContext, params);
	}
	/**
	 * On event.
	 *
	 * @param event the event
	 */
	public void onEvent(FilterChooser.Refresh event){
		// A filter change reloads from page 1, and PULL mode makes the handler clear the old rows
		// first.
		mode = RefreshMode.PULL;
		getData();
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		if (EventBus.getDefault().isRegistered(filter)) {
			EventBus.getDefault().unregister(filter);
		}
		super.onStop();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// EventBus rejects a second registration of the same subscriber, so this is checked first;
		// after onStop unregisters the filter, returning to the activity registers it again.
		if (!EventBus.getDefault().isRegistered(filter)) {
			EventBus.getDefault().register(filter);
		}
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// If onStop already unregistered the filter, the check skips a second unregister.
		if (EventBus.getDefault().isRegistered(filter)) {
			EventBus.getDefault().unregister(filter);
		}
		super.onDestroy();
	}

	/**
	 * On event.
	 *
	 * @param event the event
	 */
	public void onEvent(SupplierEvent event) {
		if (mContext == null) {
			return;
		}
		finishProgress();
		if (listview != null) {
			listview.onRefreshComplete();
		}
		// On 0000 the page is merged; otherwise the server message is shown and list is kept as it
		// was.
		if (event.errorCode.equals("0000")) {
			List<Supplier> shops = event.supplier_message;
			switch (mode) {
			case PULL:
				// Only PULL drops the old rows; CLICK and LoadMore append the new page.
				list.clear();
				break;
			default:
				break;
			}
			next = event.next;
			if (shops != null) {
				list.addAll(shops);
			}
			sAdapter.notifyDataSetChanged();

			// Example: next 2 with pageCount 5 lets the user pull from both ends; next 0, or next
			// above pageCount, leaves only the pull from the top.
			if (next <= event.pageCount && next != 0) {
				listview.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}

		} else {
			String msg = event.message;
			if (msg != null) {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
