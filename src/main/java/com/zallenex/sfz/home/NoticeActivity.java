/*
 * Shows a two-column pull-to-refresh grid of products loaded page by page from one list URL, and
 * lets the user turn interest in an item on or off. onCreate builds the grid and sends the first
 * request. Pull gestures set mode and call getData. The HomeListEvent handler merges the returned
 * page into list, stores next, and decides whether more pages can be pulled. The mode field,
 * shared by the refresh listener, getData and that handler, decides whether a reply replaces list
 * or extends it. Interest toggles arrive as adapter events and go out as add or remove requests;
 * their results flip the product's flag and redraw the grid.
 */
package com.zallenex.sfz.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.NoticeAdapter;
import com.zallenex.sfz.business.HomeListEvent;
import com.zallenex.sfz.business.NoticetEvent;
import com.zallenex.sfz.entity.Product;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.mine.MineLoginActivity;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshGridView;
import com.zallenex.sfz.util.DisplayUtil;
import com.zallenex.sfz.util.ShareprefencesUtil;
import com.zallenex.sfz.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Class NoticeActivity.
 */
public class NoticeActivity extends SfzActivity {

	/** The grid. */
	PullToRefreshGridView grid;

	/** The grid width. */
	int gridWidth;

	/** The n adapter. */
	NoticeAdapter nAdapter;

	/** The tv_time. */
	TextView tv_time;

	/** The next. */
	int next = 1;

	/** The mode. */
	RefreshMode mode = RefreshMode.CLICK;

	/** The list. */
	List<Product> list = new ArrayList<Product>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate runs, so the base activity's onCreate already sees it as
		// true.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_notice);
		initUI();

		showProgress("\u52a0\u8f7d\u6570\u636e\u4e2d...");
		// The first load runs in CLICK mode with next at 1, so it asks for page 1 and appends to
		// the empty list.
		getData();
	}

	/**
	 * Inits the ui.
	 */
	private void initUI() {
		grid = (PullToRefreshGridView) findViewById(R.id.grid);
		grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// The header shows during a pull from the top, which reloads page 1; otherwise the
				// pull came from the bottom and asks for page next.
				if (grid.isHeaderShown()) {
					mode = RefreshMode.PULL;
				} else {
					mode = RefreshMode.LoadMore;
				}
				getData();
			}
		});
		// Must run before the adapter is built, because gridWidth is passed to its constructor and
		// would still be 0 otherwise.
		measure();
		nAdapter = new NoticeAdapter(mContext, list, gridWidth);
		grid.setAdapter(nAdapter);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// Shows the last stored update time at once, before any reply arrives.
		setTime();
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	/**
	 * Exits the.
	 * 
	 * @param view
	 *            the view
	 */
	public void exit(View view) {
		finish();
	}

	/**
	 * Sets the time.
	 */
	public void setTime() {
		// Does nothing until initUI has found the label.
		if (tv_time != null) {
			tv_time.setText(ShareprefencesUtil.getNoticeUpdateTime(mContext) + " " + "\u66f4\u65b0");
		}
	}

	/**
	 * Measure.
	 */
	public void measure() {

		// 15dp converted to pixels for the current screen density; this space is taken out before
		// the width is split into two columns.
		int diver = DisplayUtil.dip2px(this, 15);
		// Half of the screen width after removing a 15dp gap, in integer pixels. For example,
		// 1080 px with a 45px gap gives (1080 - 45) / 2 = 517.
		gridWidth = (screenWidth - diver) / 2;

	}

	/**
	 * Gets the data.
	 */
	private void getData() {
		int page = next;
		// PULL always restarts at page 1; CLICK and LoadMore ask for the page the server named as
		// next in its last reply.
		if (mode == RefreshMode.PULL) {
			page = 1;
		}
		String user_id = null;
		// Without a stored user the request goes out with a null user id.
		User user = ShareprefencesUtil.getUser(mContext);
		if (user != null) {
			user_id = user.getUser_id();
		}

		HomeListEvent.getList(client, mContext, page, "http://shop.example/appapi/yugao", false, false, null, user_id, null);

	}

	/**
	 * On event.
	 * 
	 * @param event
	 *            the event
	 */
	public void onEvent(HomeListEvent event) {
		// Stops if the activity has no context left, before any view is touched.
		if (mContext == null) {
			return;
		}
		// Progress is closed before the URL check, so a list event for another URL also dismisses
		// it.
		finishProgress();
		// Only replies for the URL sent in getData are handled; other list events are ignored.
		if (event.url == null || !event.url.equals("http://shop.example/appapi/yugao")) {
			return;
		}
		if (grid != null) {
			grid.onRefreshComplete();
		}
		// Success is the code 0000; any other code shows the server message, if there is one, and
		// leaves list unchanged.
		if (event.errorCode.equals("0000")) {
			// Saved before setTime below so the label shows this reply's time; in LoadMore mode
			// the time is stored but the label keeps its old text.
			saveUpdateTime();
			List<Product> products = event.product;
			switch (mode) {
			case PULL:
				setTime();
				// A pull replaces the list, so old items are dropped before the new page is
				// appended.
				list.clear();
				break;
			case CLICK:
				setTime();
				break;
			default:
				break;
			}
			// Taken from the reply as given; a value of 0 here means there is no further page.
			next = event.next;
			if (products != null) {
				list.addAll(products);
			}
			nAdapter.notifyDataSetChanged();

			// Example: with pageCount 3, next 2 allows pulling from both ends, while next 4 or
			// next 0 allows only a pull from the top.
			if (next <= event.pageCount && next != 0) {
				grid.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				grid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}

		} else {
			String msg = event.message;
			if (msg != null) {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Save update time.
	 */
	public void saveUpdateTime() {
		// Stored as yyyy-MM-dd HH:mm text, which setTime later shows as it is.
		String time = TimeUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm");
		ShareprefencesUtil.setNoticeUpdateTime(mContext, time);
	}

	/**
	 * On event.
	 * 
	 * @param event
	 *            the event
	 */
	public void onEvent(NoticeAdapter.AddNoticeEvent event) {
		// A logged-out user is sent to the login screen and no request is sent.
		User user = ShareprefencesUtil.getUser(mContext);
		if (user != null) {
			// is_interest 0 adds interest and 1 removes it; any other value does nothing.
			if (event.is_interest == 0) {
				// 关注
				showProgress("添加关注中...");
				NoticetEvent.statusNotice(client, mContext, event.product, "http://shop.example/appapi/addguanzhu");
			} else if (event.is_interest == 1) {
				showProgress("取消关注中...");
				NoticetEvent.statusNotice(client, mContext, event.product, "http://shop.example/appapi/removeguanzhu");
			}

		} else {
			Intent intent = new Intent(mContext, MineLoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * On event.
	 * 
	 * @param event
	 *            the event
	 */
	public void onEvent(NoticetEvent event) {
		if (mContext == null) {
			return;
		}
		finishProgress();
		if (event.url == null) {
			return;
		}
		// The URL tells add results from remove results; a successful add sets the product's flag
		// to 1 and a successful remove sets it to 0, then the grid redraws.
		if (event.url.equals("http://shop.example/appapi/addguanzhu")) {
			if (event.errorCode.equals("0000")) {
				showToast(mContext, "\u5173\u6ce8\u6210\u529f");
				event.product.setIs_interest(1);
				nAdapter.notifyDataSetChanged();
			} else {
				String msg = event.message;
				if (msg != null) {
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				}
			}
		} else if (event.url.equals("http://shop.example/appapi/removeguanzhu")) {
			if (event.errorCode.equals("0000")) {
				showToast(mContext, "\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
				event.product.setIs_interest(0);
				nAdapter.notifyDataSetChanged();
			} else {
				String msg = event.message;
				if (msg != null) {
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}
