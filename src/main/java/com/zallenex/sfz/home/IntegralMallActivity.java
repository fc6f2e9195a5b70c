/*
 * Lists exchangeable prizes page by page, with pull-down refresh and pull-up loading. onCreate
 * starts in CLICK mode and fetches page next; the refresh listener sets mode to PULL or LoadMore
 * before fetching again. onEvent merges the returned page into list, stores the server's next
 * page, and turns off loading more once there is none.
 */
package com.zallenex.sfz.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.IntegralAdapter;
import com.zallenex.sfz.business.PrizeListEvent;
import com.zallenex.sfz.entity.Prize;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class IntegralMallActivity extends SfzActivity {
	PullToRefreshListView listview;
	IntegralAdapter iAdapter;
	RefreshMode mode=RefreshMode.CLICK;
	/**
	 * The page to request next; it is replaced with the server's value on each successful
	 * response.
	 */
	int next=1;

	List<Prize> list=new ArrayList<Prize>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register=true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_integral_mall);
		initUI();
		showProgress("加载数据中...");
		getData();
	}

	private void initUI(){
		listview=(PullToRefreshListView) this.findViewById(R.id.listview);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if(listview.isHeaderShown()){
					mode=RefreshMode.PULL;
				}else{
					mode=RefreshMode.LoadMore;
				}
				getData();
			}
		});
		iAdapter=new IntegralAdapter(mContext, list);
		listview.setAdapter(iAdapter);
	}

	private void getData(){
		int goNext = next;
		// A pull-down always reloads from page 1 rather than the stored next page.
		if (mode == RefreshMode.PULL)
			goNext = 1;
		PrizeListEvent.getPrizeList(client,mContext,goNext);
	}
	public void exit(View v){
		finish();
	}
	public void onEvent(PrizeListEvent event){
		if (mContext != null) {
			finishProgress();
			if (listview != null)
				listview.onRefreshComplete();
			if (event.errorCode.equals("0000")) {
				List<Prize> products = event.product;
				switch (mode) {
				// Only a pull-down clears the old rows; the first load and load-more both append.
				case PULL:
					list.clear();
					break;
				case CLICK:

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
				iAdapter.notifyDataSetChanged();
				// For example, with pageCount 3, a next of 4 or 0 means there are no more pages,
				// so only pull-down stays enabled.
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
