/*
 * Shows the user's orders in a pull-to-refresh list backed by one shared list and OrderAdapter.
 * getData requests page next, or page 1 when pulling down. onEvent(OrderListEvent) merges each
 * page according to mode: a pull clears the list, a load-more appends, and the first load warns
 * when empty. The adapter's delete and confirm events show a progress dialog, and the delete
 * handler records the row so that a successful OrderDeleteEvent can remove it.
 */
package com.zallenex.sfz.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.OrderAdapter;
import com.zallenex.sfz.business.OrderDeleteEvent;
import com.zallenex.sfz.business.OrderListEvent;
import com.zallenex.sfz.business.OrderReceiveEvent;
import com.zallenex.sfz.entity.Order;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */
public class OrderListActivity extends SfzActivity{
	/**
	 * CLICK marks the first load; mode only changes when the user pulls, and it keeps its last
	 * value afterwards.
	 */
	RefreshMode mode = RefreshMode.CLICK;
	PullToRefreshListView listview;
	TextView tv_title;
	OrderAdapter oAdapter;
	/**
	 * Page to request next, replaced by the server's value on each successful load.
	 */
	int next = 1;// 下一页页码
	List<Order> list = new ArrayList<Order>();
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
		if (mode == RefreshMode.PULL)
			page = 1;// 当下拉刷新的时候，页码变为1
		OrderListEvent.getOrderList(client, mContext,page);
	}

	/**
	 * The View parameter gives it the signature that a click handler named in a layout needs.
	 */
	public void exit(View view)
	{
		finish();
	}
	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的订单");
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// A visible header means the pull came from the top, which reloads page 1;
				// otherwise it came from the bottom and loads page next.
				if (listview.isHeaderShown()) {
					mode = RefreshMode.PULL;
				} else {
					mode = RefreshMode.LoadMore;
				}
				getData();//加载数据
			}
		});
		oAdapter = new OrderAdapter(mContext, list);
		listview.setAdapter(oAdapter);
	}
	public void onEvent(OrderListEvent event)
	{
		if (mContext != null) {
			finishProgress();
			// Stops the refresh indicator before the code is checked, so it also stops on errors.
			if(listview !=null)listview.onRefreshComplete();
			if (event.errorCode.equals("0000")) 
			{
				List<Order> orders = event.order;
				// 开始刷新需要清空原先数据
				switch (mode) {
				case PULL:
					list.clear();
					break;
				case CLICK:
					if(orders==null || orders.size()==0)showToast(mContext, "暂无数据");
					break;
				default:
					break;
				}
				next = event.next;
				if (orders != null)list.addAll(orders);
				oAdapter.notifyDataSetChanged();
				// When next passes pageCount or is 0, only pull-down stays enabled; e.g. with
				// pageCount 3, next 4 after page 3 turns off load-more.
				if (next > event.pageCount || next == 0)
				{
					listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else
				{
					listview.setMode(PullToRefreshBase.Mode.BOTH);
				}
			}else
			{
				String message = event.message;
				if (message != null)
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * -1 means no row is waiting to be deleted.
	 */
	int cancelPosition = -1;
	public void onEvent(OrderAdapter.DeleteEvent event)
	{
		showProgress("删除订单中...");
		Order order = event.order;
		cancelPosition = event.cancelPosition;
	}
	public void onEvent(OrderDeleteEvent event)
	{
		if (mContext != null) {
			finishProgress();
			if (event.errorCode.equals("0000")) 
			{
				showToast(mContext, "删除成功");
				// Removes the row whose position the adapter reported when delete was tapped.
				if(cancelPosition!=-1)list.remove(cancelPosition);
				oAdapter.notifyDataSetChanged();
			}else
			{
				String message = event.message;
				if (message != null)
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void onEvent(OrderAdapter.ConfirmEvent event)
	{
		showProgress("确认收货中...");
		Order order = event.order;
	}
	public void onEvent(OrderReceiveEvent event)
	{
		if (mContext != null) {
			finishProgress();
			if (event.errorCode.equals("0000")) 
			{
				Order.OrderBottom order = event.order;
				if(order!=null)
				{
					showToast(mContext, "提交成功");
					// Only redraws the list; no entry in list is changed here.
					oAdapter.notifyDataSetChanged();
				}
			}else
			{
				String message = event.message;
				if (message != null)
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
