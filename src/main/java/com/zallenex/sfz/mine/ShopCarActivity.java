/*
 * Shows the shopping cart in a pull-to-refresh list with paged loading, keeping a selected total
 * and a select-all icon in step with the items' checked flags. calculation recomputes both after
 * every load or delete and whenever the adapter posts itself as an event. A delete stores the row
 * index in cancelPosition, and the reply removes that row. Checkout collects the checked items
 * into four JSON arrays that match by index, passes them with the items to MallConfirmActivity and
 * closes the cart.
 */
package com.zallenex.sfz.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.HomeAdapter;
import com.zallenex.sfz.adapter.ShopCarAdapter;
import com.zallenex.sfz.business.DeleteCartEvent;
import com.zallenex.sfz.business.ShopCarListEvent;
import com.zallenex.sfz.entity.ShoppingCar;
import com.zallenex.sfz.entity.SkuType;
import com.zallenex.sfz.mall.MallConfirmActivity;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ShopCarActivity extends SfzActivity implements View.OnClickListener{
	
	PullToRefreshListView listview;
	ShopCarAdapter sAdapter;
	TextView tv_title;
	/**
	 * Works like the order list: CLICK is the first load, PULL reloads page 1 and replaces the
	 * list, and LoadMore appends the next page.
	 */
	RefreshMode mode = RefreshMode.CLICK;
	int next = 1;
	List<ShoppingCar> list = new ArrayList<ShoppingCar>();
	/**
	 * Index in list of the item whose delete is in progress; -1 means none. It is set by the
	 * adapter's CancelEvent and cleared by the DeleteCartEvent reply.
	 */
	int cancelPosition = -1;
	TextView tv_all_price;
	TextView tv_js;
	ImageView check_all;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shopcar);
		initUI();
		showProgress("加载数据中...");
		getData();
		
	}

    private void initUI() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("购物车");
		listview = (PullToRefreshListView)findViewById(R.id.listview);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (listview.isHeaderShown()) {
					mode = RefreshMode.PULL;
				}else {
					mode = RefreshMode.LoadMore;
				}
				getData();

			}
		});
		check_all = (ImageView)findViewById(R.id.check_all);
		check_all.setOnClickListener(this);
		tv_js = (TextView)findViewById(R.id.tv_js);
		tv_js.setOnClickListener(this);
		tv_all_price = (TextView)findViewById(R.id.tv_all_price);
		sAdapter = new ShopCarAdapter(mContext, list);
		listview.setAdapter(sAdapter);
	}
    
    public void exit(View view) {
    	finish();
    }

	private void getData() {
		int page = next;
		if(mode == RefreshMode.PULL) {page = 1;}
		ShopCarListEvent.getCarList(client, mContext, page);
	}

	public void onEvent(ShopCarListEvent event) {
		if(mContext == null) {
			return;
		}
		finishProgress();
		if (listview != null) {
			listview.onRefreshComplete();
		}
		if(event.errorCode.equals("0000")) {
			List<ShoppingCar> shopcar = event.shoppindcar;
			switch (mode) {
			case PULL:
				// A refresh replaces the cart, so old items are dropped before page 1 is appended.
				list.clear();
				break;
			case CLICK:
				if(shopcar == null || shopcar.size() == 0) {
					showToast(mContext, "暂无数据");
				}
				break;
			case LoadMore:
				break;
			}
			next = event.next;
			if(shopcar != null) {
				list.addAll(shopcar);
			}
			sAdapter.notifyDataSetChanged();
			calculation();
			// Past the last page, or when next is 0, only pull from the top stays enabled.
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
	public void onEvent(ShopCarAdapter.CancelEvent event) {
		showProgress("删除中...");
		cancelPosition = event.cancelPosition;
		DeleteCartEvent.deletecart(client, mContext, event.sc.getShopping_cart_id());
	}
	public void onEvent(DeleteCartEvent event) {
		if(mContext == null) {
			return;
		}
		finishProgress();
		if(event.errorCode.equals("0000")) {
			showToast(mContext, "删除成功");
			// Removes by the index saved when the delete began, then clears it.
			if(cancelPosition != -1) {
				list.remove(cancelPosition);
			}
			cancelPosition = -1;
			sAdapter.notifyDataSetChanged();
			calculation();
		}else {
			String message = event.message;
			if(message != null) {
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * The adapter instance itself arrives as the event, and the total and select-all state are
	 * recomputed.
	 */
	public void onEvent(ShopCarAdapter adapter) {
		calculation();
	}
	public void calculation() {
		// Sums money × number over checked items, e.g. checked 12.5 × 2 and 3 × 1 give 28.0. An
		// item whose price or count fails to parse is logged and left out of the total.
		List<Boolean> checks = new ArrayList<Boolean>();
		double total= 0.0;
		for(int i =0;i<list.size();i++) {
			ShoppingCar sc = list.get(i);
			checks.add(sc.checked);
			if(sc.checked) {
				try {
					double singlePrice = Double.valueOf(sc.getMoney());
					int int_number = Integer.valueOf(sc.getNumber());
					total+= int_number*singlePrice;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// True when no item is unchecked, so an empty cart also marks select-all as on.
		boolean all_chose = !checks.contains(false);
		setValue(all_chose,total);
	}
	public void setValue(boolean all_chose, double total) {
		check_all.setSelected(all_chose);
		// Formatting is left to HomeAdapter.double2String2, and the result is prefixed with the
		// yuan sign.
		String str_total = HomeAdapter.double2String2(total);
		tv_all_price.setText("￥"+str_total);
	}
	@Override
	public void onClick(View view) {
		if(view == tv_js) {
			// An empty cart does nothing; a cart with nothing checked shows a prompt instead.
			if(list.size()>0) {
				List<ShoppingCar> myList = new ArrayList<ShoppingCar>();
				for(int i =0;i<list.size();i++) {
					ShoppingCar sc = list.get(i);
					if(sc.checked) {
						myList.add(sc);
					}
				}
				if(myList.size() == 0) {
					showToast(mContext, "请选择商品");
					return;
				}
				// The four arrays get one entry per checked item in the same order, so index i in
				// each describes the same item.
				JSONArray product_id_array = new JSONArray();
				JSONArray sku_id_array = new JSONArray();
				JSONArray number_array = new JSONArray();
				JSONArray business_id_array = new JSONArray();
				for(int i =0;i<myList.size();i++) {
					ShoppingCar car = myList.get(i);
					product_id_array.put(car.getProduct_id());
					number_array.put(car.getNumber());
					business_id_array.put(car.getBusiness_id());
					List<SkuType> types = car.getSku();
					StringBuilder sb= new StringBuilder();
					if(types != null && types.size()>0) {
						for(int j =0;j<types.size();j++) {
							SkuType type = types.get(j);
							// Each spec is written as parent|||name###, e.g. Color/Red and Size/L
							// give "Color|||Red###Size|||L###"; an item with no specs gets "".
							sb.append(type.getParent_name()+"|||"+type.getSku_name()+"###");
						}
						sku_id_array.put(sb.toString());
					}else {
						sku_id_array.put("");
					}
				}
				Intent intent = new Intent(mContext,MallConfirmActivity.class);
				intent.putExtra("list",(Serializable) myList);
				intent.putExtra("car", true);
				intent.putExtra("product_id", product_id_array.toString());
				intent.putExtra("sku_id", sku_id_array.toString());
				intent.putExtra("number", number_array.toString());
				intent.putExtra("business_id", business_id_array.toString());
				startActivity(intent);
				// The cart closes once the confirm screen is started.
				finish();
			}
        }else if(view == check_all) {
        	boolean chosed;
        	// The icon works as a toggle: if it is selected, every item is unchecked, otherwise
        	// every item is checked.
        	if(view.isSelected()) {
        		chosed = false;
        	}else {
        		chosed = true;
        	}
        	if(list.size()>0) {
            	for(int i =0;i<list.size();i++) {
            		ShoppingCar sc = list.get(i);
            		sc.checked = chosed;
            	}
            	// With items present, calculation sets the icon from the items; with none, the
            	// icon is set directly.
            	calculation();
            	sAdapter.notifyDataSetChanged();
            }else {
            	check_all.setSelected(chosed);
            }
        }
	}
}
