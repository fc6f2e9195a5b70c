/*
 * A drop-down filter bar with three tabs (category, area and sort) that opens a panel under the
 * tabs holding either one list or, for area, three chained lists (province, city, county). Picking
 * an item stores its id in the public id fields, relabels the tab and closes the panel, and in
 * most paths posts a Refresh on EventBus; the Refresh handler then reads the ids back through
 * getParams. Category and area data come in as sticky EventBus events handled by the onEvent
 * methods. getTypeList and getAreaList re-post a cached event or start a fetch with the shared
 * AsyncHttpClient.
 */
package com.zallenex.sfz.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zallenex.sfz.R;
import com.zallenex.sfz.adapter.CityAdapter;
import com.zallenex.sfz.adapter.CountryAdapter;
import com.zallenex.sfz.adapter.ProvinceAdapter;
import com.zallenex.sfz.adapter.ShopTypeAdapter;
import com.zallenex.sfz.adapter.SortAdapter;
import com.zallenex.sfz.business.AreaEvent;
import com.zallenex.sfz.business.ShopTypeEvent;
import com.zallenex.sfz.entity.City;
import com.zallenex.sfz.entity.Country;
import com.zallenex.sfz.entity.Province;
import com.zallenex.sfz.entity.ShopType;
import com.zallenex.sfz.util.SFZLog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 三级筛选
 */
public class FilterChooser extends LinearLayout implements View.OnClickListener{
	

	
	RelativeLayout tuanlist_filter_category;
	RelativeLayout tuanlist_filter_area;
	RelativeLayout tuanlist_filter_sort;
	
	LinearLayout tuanlist_filter_content;
	/**
	 * Tab labels; each one is replaced by the name of the last item picked in that tab.
	 */
	public String str_category = "分类";
	public String str_area = "地区";
	public String str_sort = "排序";
	/**
	 * The filter ids sent by getParams; an empty string means no filter on that key.
	 */
	public String classify_id="";
	public String city_id="";
	public String country_id="";
	public String sort="";
	/**
	 * City id held while a city is highlighted; it is only copied into city_id once a county is
	 * picked, so city_id and country_id change together.
	 */
	public String tempCityId="";
	ShopTypeAdapter sTAdapter;
	ProvinceAdapter pAdapter;
	CityAdapter cAdapter;
	CountryAdapter countryAdapter;
	SortAdapter sAdapter;
	/**
	 * One client shared by both fetches.
	 */
	AsyncHttpClient client  = new AsyncHttpClient();
	TextView tv_area; 
	TextView tv_sort; 
	TextView tv_type;
	
	
	public FilterChooser(Context context) {
		super(context);
		init();
	}

	public FilterChooser(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		// Registering as sticky delivers any cached ShopTypeEvent or AreaEvent to onEvent at once.
		EventBus.getDefault().registerSticky(this);
		getTypeList();
		getAreaList();
		pAdapter = new ProvinceAdapter(context);
	}

	@SuppressLint("NewApi")
	public FilterChooser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void getTypeList(){
		// Reuses the last sticky result when it has a list, posting it again so onEvent fills the
		// adapter that was just created; otherwise starts a fetch whose event arrives later.
		ShopTypeEvent event = EventBus.getDefault().getStickyEvent(ShopTypeEvent.class);
		if(event!=null&&event.all_classify!=null){
			EventBus.getDefault().postSticky(event);
		}else{
			ShopTypeEvent.getTypes(client,getContext());
		} 
	}
	public void getAreaList(){
		AreaEvent aEvent = EventBus.getDefault().getStickyEvent(AreaEvent.class);
		if(aEvent!=null&&aEvent.provinces!=null){
			EventBus.getDefault().postSticky(aEvent);
		}else{
			AreaEvent.getArea(client,getContext());
		}
	}
	
	private void init() {
		if(isInEditMode())
			return;
		View view = LayoutInflater.from(getContext()).inflate(R.layout.tuanlist_filter_chooser,null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		addView(view);
		// While the panel is open, a touch on the root closes it and is consumed; otherwise the
		// touch passes through.
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(tuanlist_filter_content.isShown()){
					reset();
					return true;
				}else{
					return false;
				}
			}
		});
		
		tuanlist_filter_category = (RelativeLayout)view.findViewById(R.id.tuanlist_filter_category);
		tuanlist_filter_area = (RelativeLayout)view.findViewById(R.id.tuanlist_filter_area);
		tuanlist_filter_sort = (RelativeLayout)view.findViewById(R.id.tuanlist_filter_sort);
		tuanlist_filter_category.setOnClickListener(this);
		tuanlist_filter_area.setOnClickListener(this);
		tuanlist_filter_sort.setOnClickListener(this);
		
		tv_area = (TextView)view.findViewById(R.id.tv_area);
		tv_sort = (TextView)view.findViewById(R.id.tv_sort);
		tv_type = (TextView)view.findViewById(R.id.tv_type);
		
		tuanlist_filter_content = (LinearLayout)view.findViewById(R.id.tuanlist_filter_content);
		// Starts with the panel hidden and empty, so no tab is selected.
		reset();
		initText();
	}
	
	public void initText(){
		tv_type.setText(str_category);
		tv_area.setText(str_area);
		tv_sort.setText(str_sort);
	}
	public void setButtonSelected(boolean btn1,boolean btn2,boolean btn3){
		tuanlist_filter_category.setSelected(btn1);
		tuanlist_filter_area.setSelected(btn2);
		tuanlist_filter_sort.setSelected(btn3);
	}
	
	public void reset(){
		tuanlist_filter_category.setSelected(false);
		tuanlist_filter_area.setSelected(false);
		tuanlist_filter_sort.setSelected(false);
		
		tuanlist_filter_content.setVisibility(GONE);
		tuanlist_filter_content.removeAllViews();
	}
	
	@Override
	public void onClick(View v) {
		// Tapping the tab that is already selected closes the panel, giving toggle behaviour.
		if(v.isSelected()){
			reset();
		}else{
			// Clears the previous tab's list before the new one is built.
			tuanlist_filter_content.removeAllViews();
			View view = null;
			switch (v.getId()) {
				case R.id.tuanlist_filter_category:
					// A fresh adapter is created before getTypeList so that a re-posted sticky
					// event has an adapter to fill.
					sTAdapter = new ShopTypeAdapter(getContext());
					getTypeList();
					view = initType();
					setButtonSelected(true,false,false);
					break;
				case R.id.tuanlist_filter_area:
					// pAdapter is not recreated here, so provinces loaded earlier stay in the
					// first column.
					getAreaList();
					view = initArea();
					setButtonSelected(false,true,false);
					break;
				case R.id.tuanlist_filter_sort:
					sAdapter = new SortAdapter(getContext());
					view = initSort();
					setButtonSelected(false,false,true);
					break;
			}
			if(v!=null){
				tuanlist_filter_content.addView(view);
				tuanlist_filter_content.setVisibility(VISIBLE);
			}
		}
	}

	public View initSort(){
		View viewsort = inflate(getContext(), R.layout.tuanlist_filter_popup_list_one_level, null);
		ListView tuanlist_filter_popup_list = (ListView)viewsort.findViewById(R.id.tuanlist_filter_popup_list);
		tuanlist_filter_popup_list.setAdapter(sAdapter);
		tuanlist_filter_popup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override 
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The label is updated on every pick, but Refresh is only posted when the sort id
				// differs from the current one.
				String str_shot = sAdapter.getSortId(position);
				str_sort = sAdapter.getItem(position).toString();
				if(!str_shot.equals(sort)){
					sort = str_shot;
					//发起三级筛选刷新
					SFZLog.d(classify_id+"---"+city_id+"---"+country_id+"---"+sort);
					EventBus.getDefault().post(new Refresh());
				}
				initText();
				reset();
			}
		});
		return viewsort;
	}
	
	public View initArea(){
		View area = inflate(getContext(), R.layout.tuanlist_filter_popup_list_two_level, null);
		final ListView tuanlist_filter_popup_list_1 = (ListView)area.findViewById(R.id.tuanlist_filter_popup_list_1);
		tuanlist_filter_popup_list_1.setAdapter(pAdapter);
		final ListView tuanlist_filter_popup_list_2 = (ListView)area.findViewById(R.id.tuanlist_filter_popup_list_2);
		final ListView tuanlist_filter_popup_list_3 = (ListView)area.findViewById(R.id.tuanlist_filter_popup_list_3);
	
		tuanlist_filter_popup_list_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Highlights the province and fills the second column with its cities. The third
				// column is emptied so that counties from a previous city are not shown under the
				// new province.
				pAdapter.selectPosition = position;
				pAdapter.notifyDataSetChanged();
				Province province = (Province) pAdapter.getItem(position);
				List<City> citys = province.getCitys();
				cAdapter = new CityAdapter(getContext(),citys);
				tuanlist_filter_popup_list_2.setAdapter(cAdapter);
				if(countryAdapter!=null){
					countryAdapter.clear();
					countryAdapter.notifyDataSetChanged();
				}
			}
		});
		
		tuanlist_filter_popup_list_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				cAdapter.selectPosition=position;
				cAdapter.notifyDataSetChanged();
				City city = (City) cAdapter.getItem(position);
				// Nothing is committed yet; the city id waits in tempCityId until a county is
				// chosen.
				tempCityId = city.getCity_id();
				List<Country>	countrys = city.getCountrys();
				//清空第三列 填写第三列
				countryAdapter = new CountryAdapter(getContext(), countrys);
				tuanlist_filter_popup_list_3.setAdapter(countryAdapter);
			}
		});
		
		tuanlist_filter_popup_list_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				countryAdapter.selectPosition = position;
				countryAdapter.notifyDataSetChanged();
				Country country = (Country) countryAdapter.getItem(position);
				
				// Commits county and city together and clears the pending city id.
				country_id = country.getCountry_id();
				city_id = tempCityId;
				tempCityId="";
				
				// Resetting the highlights to -1 means no row is marked the next time the area
				// panel opens.
				pAdapter.selectPosition=-1;
				cAdapter.selectPosition=-1;
				countryAdapter.selectPosition=-1;
				//发起三级筛选刷新 
				str_area = country.getCountry_name();
				initText();
				reset();
				SFZLog.d(classify_id+"---"+city_id+"---"+country_id+"---"+sort);
				// Unlike the other tabs, this posts Refresh even when the same county is picked
				// again.
				EventBus.getDefault().post(new Refresh());
			}
		});
		return area;
	}
	public View initType(){
		View viewtype = inflate(getContext(), R.layout.tuanlist_filter_popup_list_one_level, null);
		View all_top = inflate(getContext(), R.layout.layout_list_text_item, null);
		TextView tv_state = (TextView) all_top.findViewById(R.id.tv_name);
		tv_state.setText("全部");
		
		ListView tuanlist_filter_popup_list = (ListView)viewtype.findViewById(R.id.tuanlist_filter_popup_list);
		// The header row takes position 0, so adapter items are shifted by one. For example, a tap
		// at position 3 reads sTAdapter.getItem(2).
		tuanlist_filter_popup_list.addHeaderView(all_top);
		tuanlist_filter_popup_list.setAdapter(sTAdapter);
		tuanlist_filter_popup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(position ==0){
					str_category = "全部";
					// Choosing the header row clears the category filter and refreshes only if a
					// category was set before.
					if(!classify_id.equals("")){
						classify_id="";
						EventBus.getDefault().post(new Refresh());
						SFZLog.d(classify_id+"---"+city_id+"---"+country_id+"---"+sort);
					}
				}else{
					ShopType type = (ShopType) sTAdapter.getItem(position-1);
					String str_classify_id = type.getSupplier_classify_id();
					
					str_category = type.getName();
					if(!str_classify_id.equals(classify_id)){
						classify_id = str_classify_id;
						SFZLog.d(classify_id+"---"+city_id+"---"+country_id+"---"+sort);
						EventBus.getDefault().post(new Refresh());
					}
				}
				initText();
				reset();
			}
		});
		return viewtype;
	}
	
	//如果不是连接错误就显示数据
	public void onEvent(ShopTypeEvent event) {
		if (event.errorCode.equals("0000")) {
			List<ShopType>	list = event.all_classify;
			if (sTAdapter!=null) {
				sTAdapter.setList(list);
				sTAdapter.notifyDataSetChanged();
			}
		} else {
			String message = event.message;
			if(message!=null){
				Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Same handling for area data: the provinces go into pAdapter, and the update is skipped while
	 * that adapter is still null.
	 */
	public void onEvent(AreaEvent event) {
		if (event.errorCode.equals("0000")) {
			List<Province>	provinces = event.provinces;
			if (pAdapter!=null) {
				pAdapter.setList(provinces);
				pAdapter.notifyDataSetChanged();
			}
		} else {
			String message = event.message;
			if(message!=null){
				Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 提供 刷新的网络请求参数放置 直接调用getParams()
	 */
	public static  class Refresh{
	}

	/**
	 * Puts all four keys every time, using empty strings for filters that are not set.
	 */
	public RequestParams getParams(){
		RequestParams params = new RequestParams();
		params.put("sort", sort);
		params.put("classify_id", classify_id);
		params.put("city_id", city_id);
		params.put("country_id", country_id);
		return params;
	}
}
