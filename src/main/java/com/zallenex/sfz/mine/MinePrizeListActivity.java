/*
 * Lists the user's prizes page by page in a pull-to-refresh list and lets each row confirm
 * receipt. Requests go out through MinePrizeListEvent.getPrizeList, and replies arrive in onEvent.
 * onEvent uses the current mode to decide whether to clear the list, append to it or report an
 * empty result. The list is shared with the adapter, so changes appear after notifyDataSetChanged.
 */
package com.zallenex.sfz.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.PrizeAdapter;
import com.zallenex.sfz.business.MinePrizeListEvent;
import com.zallenex.sfz.business.PrizeReceiveEvent;
import com.zallenex.sfz.entity.Prize;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼品
 */
public class MinePrizeListActivity extends SfzActivity {
	PullToRefreshListView listview;
	PrizeAdapter oAdapter;
	TextView tv_title;
	/**
	 * CLICK marks the first load; the first refresh gesture replaces it with PULL or LoadMore, and
	 * after that it keeps its last value.
	 */
	RefreshMode mode = RefreshMode.CLICK;
	/**
	 * Page to request on the next load; it starts at 1 and is replaced by the server's next value
	 * after each successful reply.
	 */
	int next = 1;
	List<Prize> list = new ArrayList<Prize>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_prize_list);
		initUI();
		showProgress("加载数据中...");
		getData();
	}

	/**
	 * For example, the first load asks for page 1 and the reply sets next to 2. Pulling up then
	 * requests page 2 and appends it, while pulling down requests page 1 and clears the list
	 * first.
	 */
	private void getData() {
		int page = next;
		if (mode == RefreshMode.PULL) {
			page = 1;
		}
		MinePrizeListEvent.getPrizeList(client, mContext, page);
	}

	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的礼品详情");
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		// A pull from the top reloads page 1, a pull from the end loads the page held in next.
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
		oAdapter = new PrizeAdapter(mContext, list);
		listview.setAdapter(oAdapter);
	}

	public void exit(View view) {
		finish();
	}

	public void onEvent(MinePrizeListEvent event) {
		// The spinner and the refresh animation are stopped before the result is checked, so they
		// end on failure too.
		if (mContext != null) {
			finishProgress();
			if (listview != null) {
				listview.onRefreshComplete();
			}
			if (event.errorCode.equals("0000")) {
				List<Prize> prize = event.order;
				switch (mode) {
				case PULL:
					list.clear();
					break;
				case CLICK:
					if (prize == null || prize.size() == 0) {
						showToast(mContext, "暂无数据");
					}
					break;
				}
				next = event.next;
				if (prize != null) {
					list.addAll(prize);
				}
				oAdapter.notifyDataSetChanged();
			} else {
				String message = event.message;
				if (message != null) {
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * A row's confirm action starts a receipt request that carries the order id and the row
	 * position, and both come back in PrizeReceiveEvent.
	 */
	public void onEvent(PrizeAdapter.ConpriEvent event) {
		showProgress("确认收货中...");
		PrizeReceiveEvent.receiving(client, mContext, event.order_id, event.position);
	}

	public void onEvent(PrizeReceiveEvent event) {
		if (mContext != null) {
			finishProgress();
			if (event.errorCode.equals("0000")) {
				showToast(mContext, "提交成功");
				// The row at the returned position is marked with status "3" locally instead of
				// reloading the list.
				list.get(event.position).setStatus("3");
				oAdapter.notifyDataSetChanged();
			} else {
				String message = event.message;
				if (message != null) {
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}
