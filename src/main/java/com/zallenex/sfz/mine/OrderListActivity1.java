/*
 * Shows the user's orders in a pull-to-refresh list, one page at a time. getData asks
 * OrderListEvent for a page, and onEvent(OrderListEvent) merges the reply into list according to
 * mode and next. controlItem then flattens list into all, the row objects the adapter shows.
 * Delete and confirm-receipt requests come from the adapter as events, and their replies change
 * list, rebuild all and refresh the view.
 */
package com.zallenex.sfz.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.OrderTypeAdapter;
import com.zallenex.sfz.business.OrderDeleteEvent;
import com.zallenex.sfz.business.OrderListEvent;
import com.zallenex.sfz.business.OrderReceiveEvent;
import com.zallenex.sfz.entity.Order;
import com.zallenex.sfz.entity.Product;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity1 extends SfzActivity {
	PullToRefreshListView listview;
	/**
	 * Empty marker object that controlItem puts into all between two orders, as a separator row.
	 */
	public static class Line{

	}
	OrderTypeAdapter oAdapter;
	TextView tv_title;
	/**
	 * The action that started the current load: CLICK is the first load, PULL is a refresh from
	 * the top and LoadMore is a load from the bottom. The reply handler reads it to decide whether
	 * to replace or append, and nothing resets it.
	 */
	RefreshMode mode = RefreshMode.CLICK;
	/**
	 * The page to request next, copied from each successful reply.
	 */
	int next = 1;
	/**
	 * list holds the Order entities and all holds the flattened rows given to the adapter; change
	 * list and then call controlItem, because all is always rebuilt from list.
	 */
	List<Order> list = new ArrayList<Order>();
	List<Object> all = new ArrayList<Object>();
	int cancelPosition = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order);
		initUI();
		showProgress("加载数据中...");
		getData();
	}
	private void getData() {
		int page = next;
		// A refresh from the top always asks for page 1, while the other modes ask for next, e.g.
		// 2 after a first reply that set next to 2.
		if(mode == RefreshMode.PULL) {page = 1;}
		OrderListEvent.getOrderList(client, mContext, page);
	}
	public void exit(View view) {
		finish();
	}
	private void initUI() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("我的订单");
		listview = (PullToRefreshListView)findViewById(R.id.listview);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// A visible header means the user pulled from the top; otherwise the footer
				// triggered the refresh.
				if(listview.isHeaderShown()) {

					mode = RefreshMode.PULL;
				}else {
					mode = RefreshMode.LoadMore;
				}
				getData();
			}
		});
		oAdapter = new OrderTypeAdapter(mContext, all);
		listview.setAdapter(oAdapter);
	}
	public void onEvent(OrderListEvent event) {
		if(mContext == null) {
			return;
		}
		finishProgress();
		if (listview != null) {
			// Stops the refresh animation on success and on error alike.
			listview.onRefreshComplete();
		}
		if(event.errorCode.equals("0000")) {
			List<Order> orders = event.order;
			switch (mode) {
			case PULL:
				// A pull refresh brings page 1 again, so both lists are emptied before it is
				// appended.
				list.clear();
				all.clear();
				break;
			case CLICK:
				if(orders == null || orders.size() == 0) {
					showToast(mContext, "暂无数据");
				}
				break;
			case LoadMore:
				break;
			}
			next = event.next;
			if(orders != null) {
				list.addAll(orders);
			}
			controlItem(list);
			oAdapter.notifyDataSetChanged();
			// No more pages when next passes pageCount or is 0, e.g. pageCount 3 and next 4; only
			// pull from the top stays enabled then.
			if (next > event.pageCount || next == 0) 
				listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			else 
				listview.setMode(PullToRefreshBase.Mode.BOTH);
		}else {
			String message = event.message;
			if(message != null) {
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void controlItem(List<Order> list) {
		// Builds, for each order, a top row (name, status), one row per product, a bottom row
		// (ids, totals, the Order itself) and a Line unless it is the last order. Two orders with
		// 2 and 1 products give Top, P, P, Bottom, Line, Top, P, Bottom: 8 rows.
		all.clear();
		if(list != null && list.size() > 0) {
			for(int i=0;i<list.size();i++) {
				Order order = list.get(i);
				Order.OrderTop top = new Order.OrderTop();
				top.sf_name = order.getSf_name();
				top.status = order.getStatus();
				all.add(top);
				List<Product> products = order.getProduct();
				if(products != null && products.size() > 0) {
					for(int j=0;j<products.size();j++) {
						Product product = products.get(j);
						all.add(product);
					}
				}
				Order.OrderBottom bottom = new Order.OrderBottom();
				bottom.order_id = order.getOrder_id();
				bottom.order_num = order.getOrder_num();
				bottom.status = order.getStatus();
				bottom.total_money = order.getTotal_money();
				bottom.total_number = order.getTotal_number();
				bottom.express_money = order.getExpress_money();
				// The bottom row keeps the Order so the delete and confirm handlers can reach it.
				bottom.order = order;
				all.add(bottom);
				if(i!=(list.size()-1)) {
				all.add(new Line());
				}

			}
		}
	}
	public void onEvent(OrderTypeAdapter.DeleteEvent event) {
		showProgress("删除订单中...");
		// event.order is the bottom row, and its order field is the Order that is sent.
		Order order = event.order.order;
		OrderDeleteEvent.deleteOrder(client, mContext, order);
	}
	public void onEvent(OrderDeleteEvent event) {
		if(mContext == null) {
			return;
		}
		finishProgress();
		if(event.errorCode.equals("0000")) {
			showToast(mContext, "删除成功");
			// Removal matches by equals, and then the rows are rebuilt from the shorter list.
			if(list.contains(event.order)) {
				list.remove(event.order);
			}
			controlItem(list);
			oAdapter.notifyDataSetChanged();
		}else {
			String message = event.message;
			if(message != null) {
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	public void onEvent(OrderTypeAdapter.ConfirmEvent event) {
		showProgress("确认收货中...");
		Order.OrderBottom order = event.order;
		OrderReceiveEvent.temaireceiving(client, mContext, order);
	}
	public void onEvent(OrderReceiveEvent event) {
		if(mContext == null) {
			return;
		}
		finishProgress();
		if(event.errorCode.equals("0000")) {
			if(event.order != null) {
				showToast(mContext, "提交成功");
				// Updates the Order's status through the bottom row, then rebuilds all so the top
				// and bottom rows show the new status.
				event.order.order.setStatus("4");
				controlItem(list);
				oAdapter.notifyDataSetChanged();
			}
		}else {
			String message = event.message;
			if(message != null) {
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
