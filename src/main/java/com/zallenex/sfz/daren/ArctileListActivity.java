/*
 * Shows one user's articles in a two-column pull-to-refresh grid, loading pages from URL, opening
 * DarenDetailActivity on a tap and deleting an article when the adapter posts a DeleteDREvent.
 * Paging state lives in mode and next: a pull-down reloads page 1 and replaces the list, a
 * load-more asks for next and appends. Replies are matched by their url, since DarenJXListEvent
 * and AddPointEvent also answer requests made elsewhere.
 */
package com.zallenex.sfz.daren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.DarenGridJXAdapter;
import com.zallenex.sfz.business.AddPointEvent;
import com.zallenex.sfz.business.DarenJXListEvent;
import com.zallenex.sfz.entity.Article;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshGridView;
import com.zallenex.sfz.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人文章: one person's articles. Without the "show" extra (the user's own, from MineActivity)
 * each row has the delete label.
 */
public class ArctileListActivity extends SfzActivity {
	static final String URL = "http://shop.example/appapi/useredit";
	static final String DELETE_URL = "http://shop.example/appapi/deleteedit";
	PullToRefreshGridView grid;
	DarenGridJXAdapter adapter;
	List<Article> articles = new ArrayList<Article>();
	/**
	 * Starts as CLICK, so the first load adds to the empty list; the refresh listener later sets
	 * PULL or LoadMore.
	 */
	RefreshMode mode = RefreshMode.CLICK;
	/**
	 * Page to ask for on load-more; replaced by each reply's next, where 0 or a value above
	 * pageCount means no more pages.
	 */
	int next = 1;
	String user_id, delete_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_arctile_list);
		user_id = getIntent().getStringExtra("user_id");
		// Two columns share the screen width minus 15dp of gaps; e.g. if dip2px gives 30px, a
		// 720px screen gives (720 - 30) / 2 = 345px per cell.
		int gridWidth = (screenWidth - DisplayUtil.dip2px(mContext, 15.0F)) / 2;
		adapter = new DarenGridJXAdapter(mContext, gridWidth, articles,
				getIntent().getBooleanExtra("show", true));
		grid = (PullToRefreshGridView) findViewById(R.id.grid);
		grid.setAdapter(adapter);
		// Refresh stays off until the first reply decides whether more pages exist.
		grid.setMode(PullToRefreshBase.Mode.DISABLED);
		grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// A shown header means a pull-down, which reloads page 1; anything else is a
				// load-more.
				mode = grid.isHeaderShown() ? RefreshMode.PULL : RefreshMode.LoadMore;
				getData();
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, DarenDetailActivity.class);
				intent.putExtra("article_id", articles.get(position).getArticle_id());
				startActivity(intent);
			}
		});
		showProgress("加载数据中...");
		getData();
	}

	private void getData() {
		DarenJXListEvent.getDarenList(client, mContext, mode == RefreshMode.PULL ? 1 : next, URL,
				user_id);
	}

	public void exit(View v) {
		finish();
	}

	public void onEvent(DarenJXListEvent event) {
		// List replies for other urls share this event class and are ignored here, before the
		// progress dialog is touched.
		if (!URL.equals(event.url)) {
			return;
		}
		finishProgress();
		grid.onRefreshComplete();
		if (event.errorCode.equals("0000")) {
			// Clearing only on PULL keeps earlier pages during a load-more; the first CLICK load
			// adds to the empty list.
			if (mode == RefreshMode.PULL) {
				articles.clear();
			}
			next = event.next;
			if (event.article != null) {
				articles.addAll(event.article);
			}
			adapter.notifyDataSetChanged();
			// E.g. next 3 with pageCount 2, or next 0, leaves only pull-down enabled; next 2 with
			// pageCount 3 allows both directions.
			if (next > event.pageCount || next == 0) {
				grid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				grid.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else if (event.message != null) {
			Toast.makeText(mContext, event.message, Toast.LENGTH_SHORT).show();
		}
	}

	public void onEvent(DarenGridJXAdapter.DeleteDREvent event) {
		// Kept so that on success the row with this id can be removed.
		delete_id = event.article_id;
		showProgress("删除中...");
		AddPointEvent.statusPoint(client, mContext, delete_id, DELETE_URL);
	}

	public void onEvent(AddPointEvent event) {
		// AddPointEvent also answers other requests; only replies for DELETE_URL are handled.
		if (!DELETE_URL.equals(event.url)) {
			return;
		}
		finishProgress();
		if (event.errorCode.equals("0000")) {
			// Removes the first article with the deleted id; if none matches, the list is left as
			// is but still refreshed.
			for (int i = 0; i < articles.size(); i++) {
				if (articles.get(i).getArticle_id().equals(delete_id)) {
					articles.remove(i);
					break;
				}
			}
			adapter.notifyDataSetChanged();
			showToast(mContext, "删除成功");
		} else if (event.message != null) {
			Toast.makeText(mContext, event.message, Toast.LENGTH_SHORT).show();
		}
	}
}
