/*
 * Renders shopping-cart entries, each row showing a product, a selection mark, quantity buttons, a
 * line total and a shipping label. Taps change the ShoppingCar objects in the shared list
 * directly. The check box toggles checked, and the two quantity buttons rewrite the number string
 * and redraw every row. The adapter posts itself on the default EventBus after every toggle, and
 * after a quantity change only when that entry is checked, so a subscriber can recompute totals.
 * Removal is left to a subscriber of CancelEvent.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.zallenex.sfz.mall.MallDetailActivity;
import com.zallenex.sfz.util.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter{

	ImageLoader imageLoader=ImageLoader.getInstance();
	Context mContext;
	List<ShoppingCar> list;
	public ShopCarAdapter(Context context,List<ShoppingCar> list) {
		this.mContext=context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(mContext, R.layout.layout_shopcar_item, null);
		}
		final ShoppingCar sc=list.get(position);
		// A tap anywhere on the row opens the product detail screen with the entry's product id.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,MallDetailActivity.class);
				intent.putExtra("product_id", sc.getProduct_id());
				mContext.startActivity(intent);
				
			}
		});
		TextView tv_sf_name=ViewHolder.get(convertView, R.id.tv_sf_name);
		// Concatenating with "" turns a null name into the text "null" instead of throwing.
		tv_sf_name.setText(sc.getBusiness_name()+"");
		final TextView tv_number=ViewHolder.get(convertView, R.id.tv_number);
		tv_number.setText("共"+sc.getNumber()+"件");
		final ImageView check= ViewHolder.get(convertView, R.id.check);
		// Selection lives in sc.checked rather than in the view, so recycled rows show each
		// entry's own state.
		check.setSelected(sc.checked);
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new state is the inverse of the view's current one and is always posted,
				// unlike quantity changes.
				sc.checked=!check.isSelected();
				check.setSelected(sc.checked);
				EventBus.getDefault().post(ShopCarAdapter.this);
			}
		});
		ImageView tv_img=ViewHolder.get(convertView, R.id.tv_img);
		imageLoader.displayImage(sc.getFm_img_url(), tv_img, BaseApplication.options);
		TextView tv_des=ViewHolder.get(convertView, R.id.tv_des);
		tv_des.setText(sc.getName());
		TextView tv_price=ViewHolder.get(convertView, R.id.tv_price);
		tv_price.setText("价格:  "+sc.getMoney());
		TextView tv_totalPrice=ViewHolder.get(convertView, R.id.tv_totalPrice);
		// Line total is unit price times quantity, e.g. money "12.5" and number "3" give 37.5
		// through double2String2; if either fails to parse, the total text stays as the recycled
		// view had it.
		try{
			double singlePrice=Double.valueOf(sc.getMoney());
			int int_number=Integer.valueOf(sc.getNumber());
			double total=singlePrice*int_number;
			String str_total=HomeAdapter.double2String2(total);
			tv_totalPrice.setText("￥"+str_total);
		}catch(Exception e){
			e.printStackTrace();
		}
		ImageView iv_delete=ViewHolder.get(convertView, R.id.iv_delete);
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is fixed at bind time; the subscriber receives it together with the
				// entry.
				EventBus.getDefault().post(new CancelEvent(position, sc));
			}
		});
		ImageView iv_plus=ViewHolder.get(convertView, R.id.iv_plus);
		iv_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button lowers the quantity but never below 1: "3" becomes "2" and "1" stays
				// "1". notifyDataSetChanged then redraws the quantity field and total.
				try{
					int int_number=Integer.valueOf(sc.getNumber());
					if(int_number>1){
						int_number--;
						sc.setNumber(int_number+"");
					}
					if(sc.checked){
						EventBus.getDefault().post(ShopCarAdapter.this);
					}
					notifyDataSetChanged();
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		});
		final TextView et_number=ViewHolder.get(convertView, R.id.et_number);
		et_number.setText(sc.getNumber());
		ImageView iv_add=ViewHolder.get(convertView, R.id.iv_add);
		iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Raises the quantity by one with no upper limit set here.
					int int_number=Integer.valueOf(sc.getNumber());
					int_number++;
					sc.setNumber(int_number+"");
					if(sc.checked){
						EventBus.getDefault().post(ShopCarAdapter.this);
					}
					notifyDataSetChanged();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		TextView tv_gg=ViewHolder.get(convertView, R.id.tv_gg);
		List<SkuType> types = sc.getSku();
		// Cleared first so a recycled row never keeps the previous entry's spec text; each spec is
		// appended as parent:name followed by two full-width spaces.
		tv_gg.setText("");
		if(types!=null){
			StringBuilder sb=new StringBuilder();
			for(int i=0;i<types.size();i++){
				SkuType type=types.get(i);
				sb.append(type.getParent_name()+":"+type.getSku_name()+"　　");
			}
			tv_gg.setText(sb.toString());
		}
		
		TextView tv_yf=(TextView)convertView.findViewById(R.id.tv_yf);
		
		String isFeeFeed=sc.getIs_fee_feed();
		// Reset to visible first because a recycled view may have been hidden; "1" shows free
		// shipping, "2" partial free shipping, and anything else or null hides the label.
		tv_yf.setVisibility(View.VISIBLE);
		if(isFeeFeed!=null){
			if(isFeeFeed.equals("2")){
				tv_yf.setText("部分包邮");
			}else if(isFeeFeed.equals("1")){
				tv_yf.setText("包邮");
			}else{
				tv_yf.setVisibility(View.GONE);
			}
		}else{
			tv_yf.setVisibility(View.GONE);
		}
		return convertView;
		
	}
	
	/**
	 * Static, so unlike the other event classes it holds no reference to the adapter.
	 */
	public static class CancelEvent{
		public int cancelPosition;
		public ShoppingCar sc;
		public CancelEvent(int cancelPosition,ShoppingCar sc) {
			this.cancelPosition=cancelPosition;
			this.sc=sc;
		}
		
	}

}
