/*
 * Shows a list of categories beside a grid: the people of the chosen category, or, for the last
 * entry, a paged grid of featured articles. Category data is requested in onCreate and fills the
 * list, and the first category's people appear in the grid. Featured articles load the first time
 * the last entry is tapped and then page with pull to refresh; mode says whether a request reloads
 * or appends, and next holds the page to ask for. Tapping a person opens their article list, and
 * tapping an article opens DarenDetailActivity.
 */
package com.zallenex.sfz.daren;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.BaseFragment;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.DarenGridAdapter;
import com.zallenex.sfz.adapter.DarenGridJXAdapter;
import com.zallenex.sfz.adapter.DarenListAdapter;
import com.zallenex.sfz.business.DarenJXListEvent;
import com.zallenex.sfz.business.DarenListEvent;
import com.zallenex.sfz.entity.Article;
import com.zallenex.sfz.entity.Classify;
import com.zallenex.sfz.entity.Human;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.mine.MineLoginActivity;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshGridView;
import com.zallenex.sfz.util.DisplayUtil;
import com.zallenex.sfz.util.ShareprefencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人
 */
public class DarenFragment extends BaseFragment {
	View rootView;
	/**
	 * Starts as CLICK and is changed only by pull to refresh, which also decides how
	 * onEvent(DarenJXListEvent) merges a response.
	 */
	SfzActivity.RefreshMode mode=SfzActivity.RefreshMode.CLICK;
	List<Classify> classify;
	ListView darenList;
	DarenListAdapter dAdapter;
	PullToRefreshGridView grid,gridJX;
	DarenGridAdapter gridAdapter;
	DarenGridJXAdapter jxAdapter;
	ImageView iv_top;
	int gridWidth;
	TextView tv_zz;
	/**
	 * The page requested next; starts at 1 and is replaced by each successful response's next.
	 */
	int next=1;
	/**
	 * The same list object is given to jxAdapter, so the grid sees changes only if this list is
	 * changed in place rather than replaced.
	 */
	List<Article> articles=new ArrayList<Article>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while BaseFragment.onCreate
		// runs.
		register=true;
		super.onCreate(savedInstanceState);
		getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and reused when the fragment's view is recreated; it is removed
		// from any old parent first because a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.layout_daren, null);
			initView(rootView);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void initView(View rootView) {
		iv_top = (ImageView) rootView.findViewById(R.id.iv_top);
		tv_zz = (TextView) rootView.findViewById(R.id.tv_zz);
		tv_zz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				User user=ShareprefencesUtil.getUser(getActivity());
				if (user==null) {
					Intent login=new Intent(getActivity(),MineLoginActivity.class);
					startActivity(login);
				}else{
					Intent addArctile=new Intent(getActivity(),AddArctileActivity.class);
					startActivity(addArctile);
				}
			}
		});
		darenList = (ListView) rootView.findViewById(R.id.darenList);
		// classify may still be null here, since the data arrives later and is passed in through
		// setClassify.
		dAdapter = new DarenListAdapter(classify, getActivity());
		darenList.setAdapter(dAdapter);
		darenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				dAdapter.selectPosition = position;
				dAdapter.notifyDataSetChanged();
				// Every entry except the last is a category of people; the last entry switches to
				// the featured articles grid.
				if (dAdapter.getCount()-1!=position) {
					iv_top.setImageResource(R.drawable.top_bd);
					List<Human> humans=dAdapter.getClassify().get(position).getHumen();
					gridAdapter.setHumans(humans);
					gridAdapter.notifyDataSetChanged();
					grid.setVisibility(View.VISIBLE);
					gridJX.setVisibility(View.GONE);
				}else{
					iv_top.setImageResource(R.drawable.top_jx);
					grid.setVisibility(View.GONE);
					gridJX.setVisibility(View.VISIBLE);
					// Fetched only while no article is loaded; mode is still CLICK on the first
					// tap, so page 1 (the initial next) is requested.
					if (articles.size()==0) {
						getJXData();
					}
				}
			}
		});
		
		// Must run before the adapters are built, since both take gridWidth.
		measure();
		grid = (PullToRefreshGridView) rootView.findViewById(R.id.grid);
		gridAdapter = new DarenGridAdapter(getActivity(), gridWidth);
		grid.setAdapter(gridAdapter);
		// Pull is off until the first featured response sets the mode from the page count.
		grid.setMode(PullToRefreshBase.Mode.DISABLED);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Human human=(Human) gridAdapter.getItem(position);
				String user_id=human.getUser_id();
				Intent intent=new Intent(getActivity(), ArctileListActivity.class);
				intent.putExtra("user_id", user_id);
				intent.putExtra("show", false);
				startActivity(intent);
			}
		});
		
		jxAdapter=new DarenGridJXAdapter(getActivity(), gridWidth,articles,false);
		gridJX=(PullToRefreshGridView)rootView.findViewById(R.id.gridJX);
		gridJX.setAdapter(jxAdapter);
		gridJX.setMode(PullToRefreshBase.Mode.DISABLED);
		gridJX.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>(){

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// A visible header means a pull down from the top, which reloads from page 1; a
				// pull at the bottom asks for the next page.
				if (gridJX.isHeaderShown()) {
					mode=SfzActivity.RefreshMode.PULL;
				} else {
					mode=SfzActivity.RefreshMode.LoadMore;
				}
				getJXData();
			}
			
		});
		gridJX.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Article article=(Article) jxAdapter.getItem(position);
				String article_id=article.getArticle_id();
				Intent intent=new Intent(getActivity(),DarenDetailActivity.class);
				intent.putExtra("article_id", article_id);
				startActivity(intent);
			}
			
		});
	}

	// 计算宽度
	public void measure() {
		// Two columns share 53/72 of the screen width minus a 15dp gap. For 720 px with 15dp at
		// 30px: 530, then (530 - 30) / 2 = 250.
		int rightWidth = screenWidth * 53 / 72;
		int diver = DisplayUtil.dip2px(getActivity(), 15.0F);
		gridWidth = (rightWidth - diver) / 2;
	}

	public void getData() {
		DarenListEvent.getDarenList(client, getActivity());
	}
	public void getJXData(){
		// A reload always asks for page 1; click and load-more ask for next.
		int page=next;
		if (mode==SfzActivity.RefreshMode.PULL) {
			page=1;
		}
		DarenJXListEvent.getDarenList(client, getActivity(), page, "http://shop.example/appapi/topsecedit", null);
	}
	public void onEvent(DarenListEvent event) {
		if (getActivity() != null) {
			if (event.errorCode.equals("0000")) {
				classify = event.classify;
				dAdapter.setClassify(classify);
				dAdapter.notifyDataSetChanged();
				// An empty or missing category list leaves the grid showing its previous people.
				if (classify!=null&&classify.size()>0) {
					List<Human>humans=classify.get(0).getHumen();
					gridAdapter.setHumans(humans);
					gridAdapter.notifyDataSetChanged();
				}
			} else {
				String message = event.message;
				if (message != null) {
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
	
	public void onEvent(DarenJXListEvent event){
		// Responses for any other URL are ignored, as are those arriving after the fragment has
		// detached.
		if (event.url.equals("http://shop.example/appapi/topsecedit")&&getActivity()!=null) {
			if (gridJX!=null) {
				// Ends the refresh indicator on failure as well as success.
				gridJX.onRefreshComplete();
			}
			if (event.errorCode.equals("0000")) {
				List<Article> list=event.article;
				// Only PULL discards loaded articles; CLICK and LoadMore append. mode is not reset
				// here, so it applies again to the next request.
				switch (mode) {
				case PULL:
					articles.clear();
					break;
				case CLICK:case LoadMore:
					break;
				}
				next=event.next;
				if (list!=null) {
					articles.addAll(list);
				}
				jxAdapter.notifyDataSetChanged();
				// No more pages when next is 0 or past pageCount: with pageCount 3, next 4 allows
				// only pull-from-start, while next 2 also allows loading more.
				if (next>event.pageCount||next==0) {
					gridJX.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}else{
					gridJX.setMode(PullToRefreshBase.Mode.BOTH);
				}
			} else {
				String message = event.message;
				if (message != null) {
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
}
