/*
 * Binds ShoppingCar entries into rows of layout_mall_confirm_item for an order confirmation list:
 * seller name, item count, image, name, unit price, a computed line total and the chosen SKU
 * options. It only displays data; no listeners are attached.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.entity.ShoppingCar;
import com.zallenex.sfz.entity.SkuType;
import com.zallenex.sfz.util.ViewHolder;

import java.util.List;

public class MallConfirmAdapter extends BaseAdapter{

	Context mContext;
	
	List<ShoppingCar> list;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	public MallConfirmAdapter(Context mContext, List<ShoppingCar> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = View.inflate(mContext,
					R.layout.layout_mall_confirm_item, null);
		}
		
		ShoppingCar sc = list.get(position); 
		TextView tv_sf_name = ViewHolder.get(view, R.id.tv_sf_name);
		tv_sf_name.setText(""+sc.getBusiness_name());
		TextView tv_number = ViewHolder.get(view, R.id.tv_number);
		tv_number.setText("共"+sc.getNumber()+"件");
		ImageView tv_img = ViewHolder.get(view, R.id.tv_img);
		imageLoader.displayImage(sc.getFm_img_url(),tv_img,BaseApplication.options);
		TextView tv_des = ViewHolder.get(view, R.id.tv_des);
		tv_des.setText(sc.getName()); 
		TextView tv_price = ViewHolder.get(view, R.id.tv_price);
		tv_price.setText("价格:  "+sc.getMoney());
		TextView tv_totalPrice = ViewHolder.get(view, R.id.tv_totalPrice);
		
		// Line total = unit price × quantity, e.g. 12.5 × 3 = 37.5, shown as "￥37.50". If money or
		// number fails to parse, the exception is caught and the total label keeps its earlier
		// text.
		try{
			 //单价
			 double singlePrice = Double.valueOf(sc.getMoney());
			 //数量
			 int int_number = Integer.valueOf(sc.getNumber()); 
			 //总价
			 double total = singlePrice*int_number;
			 String str_total = HomeAdapter.double2String2(total);
			 tv_totalPrice.setText("￥"+str_total);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		TextView tv_gg = ViewHolder.get(view, R.id.tv_gg);
		List<SkuType> types = sc.getSku();
		// Each SKU becomes one line "parent_name:sku_name", so two options give two
		// newline-terminated lines; a null list leaves the label untouched.
		if(types!=null){
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < types.size(); i++) {
				SkuType type = types.get(i);
				sb.append(type.getParent_name()+":"+type.getSku_name()+"\n");
			}
			tv_gg.setText(sb.toString());
		}
		 
		return view;
	}

}
