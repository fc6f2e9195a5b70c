/*
 * Binds Order entries into rows of layout_order_item, showing the first product of each order with
 * its price, quantity and computed total, plus a status label and action buttons chosen by the
 * order status code. Button taps do not change the list. Cancel posts a DeleteEvent, and the
 * delete button posts a DeleteEvent or a ConfirmEvent depending on its current label, for a
 * subscriber on the default EventBus to handle. Because rows are recycled, each status branch
 * resets the visibility, text and cancel-button layout rules left by the status the row showed
 * before.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.WapPayActivity;
import com.zallenex.sfz.entity.Order;
import com.zallenex.sfz.entity.Product;
import com.zallenex.sfz.util.DisplayUtil;
import com.zallenex.sfz.util.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

	Context mContext;

	ImageLoader imageLoader = ImageLoader.getInstance();

	List<Order> list;

	/**
	 * Status codes compared against Order.getStatus(): waiting for payment, waiting for receipt,
	 * failed and succeeded.
	 */
	public final static String waitpay = "1";
	public final static String waitreceive = "2";
	public final static String fail = "3";
	public final static String success = "4";

	public OrderAdapter(Context mContext, List<Order> list) {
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
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = View.inflate(mContext, R.layout.layout_order_item, null);
		}
		
		TextView tv_sf_name = ViewHolder.get(view, R.id.tv_sf_name);
		TextView tv_status = ViewHolder.get(view, R.id.tv_status);
		ImageView tv_img= ViewHolder.get(view, R.id.tv_img);
		TextView tv_pro_name= ViewHolder.get(view, R.id.tv_pro_name);
		TextView tv_price= ViewHolder.get(view, R.id.tv_price);
		TextView tv_number= ViewHolder.get(view, R.id.tv_number);
		TextView total_number= ViewHolder.get(view, R.id.total_number);
		TextView tv_total_price = ViewHolder.get(view, R.id.tv_total_price);
		TextView tv_pay= ViewHolder.get(view, R.id.tv_pay);
		TextView tv_cancel= ViewHolder.get(view, R.id.tv_cancel);
		// Final so the click listener can read the button's label at tap time to decide which
		// event to post.
		final TextView tv_delete= ViewHolder.get(view, R.id.tv_delete);
		
		final Order order = list.get(position);
		
		
		tv_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new Intent(mContext, WapPayActivity.class);
			}
		});
		
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancelling an unpaid order is reported as a DeleteEvent, the same type that is
				// posted for deleting a finished order.
				EventBus.getDefault().post(new DeleteEvent(order, position));
			}
		});
		
		tv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The label set in the status branches below decides the action: 删除订单 (delete
				// order) deletes, and any other label, such as 确认收货 (confirm receipt), confirms.
				if(tv_delete.getText().toString().equals("删除订单")){
					EventBus.getDefault().post(new DeleteEvent(order, position));
				}else{
					EventBus.getDefault().post(new ConfirmEvent(order,position));
				}
			}
		});
		
		tv_sf_name.setText(order.getSf_name());
		
		List<Product> products = order.getProduct();
		
		// Only the first product is shown; an order with no products keeps the recycled row's
		// product fields.
		if(products!=null && products.size()>0){
			Product product = products.get(0);
			imageLoader.displayImage(product.getImage_url(), tv_img,BaseApplication.options);
			tv_pro_name.setText(product.getName());
			 tv_price.setText("价格:  ￥"+product.getPrice());
			 tv_number.setText("数量:"+product.getNumber());
			 total_number.setText("共"+product.getNumber()+"件");
			// Total = unit price × quantity, e.g. "12.5" × "3" = 37.5, shown as "￥37.50". A parse
			// failure is caught and leaves the total label unchanged.
			try {
				 
				//单价
				 double singlePrice = Double.valueOf(product.getPrice());
				 //数量
				 int number = Integer.valueOf(product.getNumber());
				 //总价
				 double total = singlePrice * number;
				 String str_total = HomeAdapter.double2String2(total);
				 tv_total_price.setText("￥"+str_total);
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
		}
 
		String status = order.getStatus();
		
		if(status.equals(waitpay)){
			tv_pay.setVisibility(View.VISIBLE);
			tv_cancel.setVisibility(View.VISIBLE);
			tv_delete.setVisibility(View.GONE);
			tv_status.setText("等待付款");
			// For an unpaid order, the cancel button sits left of the pay button with an 8 dp
			// right margin.
			LayoutParams params = (LayoutParams) tv_cancel.getLayoutParams();
			params.addRule(RelativeLayout.LEFT_OF, R.id.tv_pay);
			// A row recycled from waitreceive carries its align-right rule and top margin.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			params.topMargin = 0;
			params.rightMargin = DisplayUtil.dip2px(mContext, 8);
		}else if(status.equals(fail)||status.equals(success)){
			tv_pay.setVisibility(View.GONE);
			tv_cancel.setVisibility(View.GONE);
			tv_delete.setVisibility(View.VISIBLE);
			tv_delete.setText("删除订单");
			
			if(status.equals(fail)){
				tv_status.setText("交易失败");
			}else{
				tv_status.setText("交易成功");
			}
			
		}else if(status.equals(waitreceive)){
			
			tv_pay.setVisibility(View.GONE);
			tv_cancel.setVisibility(View.GONE);
			tv_delete.setVisibility(View.VISIBLE);
			tv_status.setText("等待收货");
			tv_delete.setText("确认收货");
			
			// For orders awaiting receipt, the delete button is relabelled 确认收货 (confirm receipt),
			// and the cancel button's params are replaced so it aligns right, 8 dp below the
			// total.
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.BELOW, R.id.tv_total_price);
			params.topMargin = DisplayUtil.dip2px(mContext, 8);
			tv_cancel.setLayoutParams(params);
		}
		
		return view;
	}
	
	/**
	 * Posted to delete or cancel an order; cancelPosition is the row index at bind time.
	 */
	public class DeleteEvent{
		public Order order;
		public int cancelPosition = -1; 
		public DeleteEvent(Order order,int cancelPosition){
			this.order = order;
			this.cancelPosition = cancelPosition;
		}
	}
	
	/**
	 * Posted when the delete button reads as confirm receipt; confirmosition is the row index at
	 * bind time.
	 */
	public class ConfirmEvent{
		public Order order;
		public int confirmosition = -1; 
		public ConfirmEvent(Order order,int confirmosition){
			this.order = order;
			this.confirmosition = confirmosition;
		}
	}

}
