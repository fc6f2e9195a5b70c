/*
 * Shows product categories in a three-column pull-to-refresh grid with a search box. Each
 * pull-down refetches the whole category list, and onEvent replaces the adapter's data with the
 * response. Tapping a category or submitting a search opens NewGoodsListActivity, passing an
 * endpoint URL and a title, plus either the category id or the search text.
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
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.TypeAdapter;
import com.zallenex.sfz.business.TypeListEvent;
import com.zallenex.sfz.entity.Type;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshGridView;
import com.zallenex.sfz.util.DisplayUtil;

import java.util.List;

public class MoreTypeActivity extends SfzActivity {
	PullToRefreshGridView grid;
	EditText et_search;
	TypeAdapter tAdapter;

	List<Type> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register=true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_more);
		initUI();
		showProgress("加载数据中...");
		getData();
	}
	private void getData(){
		TypeListEvent.getTypeList(client,mContext);
		
	}
	private void initUI(){
		et_search=(EditText) findViewById(R.id.et_search);
		grid=(PullToRefreshGridView) this.findViewById(R.id.grid);
		// Only pull from start is enabled because getTypeList takes no page and returns the
		// categories in one response.
		grid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				getData();
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The category's id and name become the id and title extras, and the classify URL
				// tells the list screen which endpoint to query.
				Type item=(Type) tAdapter.getItem(position);
				String typeid = item.getClassify_id();
				Intent intent=new Intent(mContext, NewGoodsListActivity.class);
				intent.putExtra("id", typeid);
				intent.putExtra("url", "http://shop.example/appapi/classifypro");
				intent.putExtra("title", item.getName());
				startActivity(intent);
			}

		});
		// Cell width is the screen width less 1 dp, split across three columns.
		tAdapter=new TypeAdapter(mContext, (screenWidth-DisplayUtil.dip2px(mContext, 1))/3);
		grid.setAdapter(tAdapter);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handle = false;

				// Only the keyboard's search action is handled; for any other action the method
				// returns false, so default handling runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 点击搜索按钮

					String search = et_search.getText().toString();// 搜索框里的内容

					// An empty query shows only a toast but still counts as handled, so the
					// keyboard action is consumed.
					if (TextUtils.isEmpty(search)) {

						showToast(mContext,"请输入搜索内容");
					} else {
						hideSoftInput();
						Intent intent = new Intent(mContext,
								NewGoodsListActivity.class);
						// The search text serves as both the screen title and the search extra.
						intent.putExtra("title", search);
						intent.putExtra("search", search);
						intent.putExtra("url", "http://shop.example/appapi/search");
						startActivity(intent);
					}

					handle = true;

				}

				return handle;
			}
		});
	}
	
	public void exit(View v){
		finish();
	}
	
	public void onEvent(TypeListEvent event) {
		if (mContext != null) {
			finishProgress();
			if (grid != null)
				grid.onRefreshComplete();
			if (event.errorCode.equals("0000")) {
				// The list is replaced rather than appended, since every refresh returns all
				// categories.
				list = event.all_classify;
				tAdapter.setList(list);
				tAdapter.notifyDataSetChanged();
			} else {
				String message = event.message;
				if (message != null)
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
