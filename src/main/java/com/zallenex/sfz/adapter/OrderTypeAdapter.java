/*
 * Renders a flat, mixed list of order pieces in one list view: order headers, product rows,
 * footers with totals and action buttons, and spacer lines. The layout for each row is picked by
 * the runtime class of its item. getItemViewType classifies each element, and createViewByType
 * builds a fresh view when none is recycled. bindView then hands the view to initTop, initMiddle
 * or initBottom to fill it. Product rows open the product detail screen, and the footer's pay
 * button opens the payment screen. Its cancel and delete/confirm buttons post DeleteEvent or
 * ConfirmEvent on the default EventBus for a subscriber to act on.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.WapPayActivity;
import com.zallenex.sfz.entity.Order;
import com.zallenex.sfz.entity.Product;
import com.zallenex.sfz.mall.MallDetailActivity;
import com.zallenex.sfz.util.DisplayUtil;
import com.zallenex.sfz.util.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OrderTypeAdapter extends BaseListAdapter<Object>{

	/**
	 * Row type codes returned by getItemViewType; any item that is not a header, a Product or a
	 * footer falls through to TYPE_LINE.
	 */
	public static final int TYPE_TOP=1;
	public static final int TYPE_MIDDLE=2;
	public static final int TYPE_BOTTOM=3;
	public static final int TYPE_LINE=4;
	
	/**
	 * Order status codes carried in the status string of headers and footers; the code compares
	 * with equals, so status must be non-null, and a value outside "1" to "4" leaves the label and
	 * buttons as the recycled view had them.
	 */
	public static final String waitpay="1";
	public static final String waitreceive="2";
	public static final String fail="3";
	public static final String success="4";
	
	
	ImageLoader imageLoader=ImageLoader.getInstance();
	Context mContext;
	/**
	 * The same list handed to the superclass, kept here so getItemViewType and bindView can index
	 * the items directly.
	 */
	List<Object> list;
	public OrderTypeAdapter(Context context, List<Object> list) {
		super(context, list);
		this.mContext=context;
		this.list=list;
		
	}
	

	@Override
	public int getItemViewType(int position) {
		Object item = list.get(position);
		// Tests run in the order header, Product, footer; a null or any other object at a position
		// fails all three and is drawn as a spacer.
		return item instanceof Order.OrderTop?TYPE_TOP:item instanceof Product?TYPE_MIDDLE:item instanceof Order.OrderBottom?TYPE_BOTTOM:TYPE_LINE;
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed the highest code, 4, because the list view uses each type code as an index
		// into its pools of recycled views.
		return 5;
	}

	/**
	 * Builds a new row view for the item's type, inflating layouts without a parent.
	 */
	public View createViewByType(Object item, int position) {
		int type=getItemViewType(position);
		View convertView;
		if(type==TYPE_TOP){
			convertView=mInflater.inflate(R.layout.layout_order_item_top, null);
		}else if(type==TYPE_MIDDLE){
			convertView=mInflater.inflate(R.layout.layout_order_item_middle, null);
		}else if(type==TYPE_BOTTOM){
			convertView=mInflater.inflate(R.layout.layout_order_item_bottom, null);
		}else{
			// Spacer rows get a blank view, full width and 10dp high; AbsListView.LayoutParams are
			// needed because the list view measures this view directly.
			convertView=new View(mContext);
			convertView.setBackgroundResource(0);
			AbsListView.LayoutParams lineParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 10));
			convertView.setLayoutParams(lineParams);
		}
		return convertView;
	}
	
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		Object item = list.get(position);
		// A reused view comes from the pool for the same type code, so it already has the layout
		// matching this item's class.
		if(convertView==null){
			convertView=createViewByType(item, position);
		}
		
		// Spacer items match none of these branches and are returned unbound.
		if(item instanceof Order.OrderTop){
			Order.OrderTop order =(Order.OrderTop)item;
			initTop(convertView,order);
		}else if(item instanceof Product){
			final Product product=(Product)item;
			initMiddle(convertView,product);
		}else if(item instanceof Order.OrderBottom){
			Order.OrderBottom order =(Order.OrderBottom)item;
			initBottom(convertView,order);
		}
		
		return convertView;
	}
	
	public void initTop(View view,Order.OrderTop order){
		TextView tv_sf_name=ViewHolder.get(view, R.id.tv_sf_name);
		tv_sf_name.setText(order.sf_name);
		TextView tv_status=ViewHolder.get(view, R.id.tv_status);
		String status=order.status;
		// Header label by status: "1" waiting for payment, "3" failed, "4" succeeded, "2" waiting
		// for receipt.
		if(status.equals(waitpay)){
			tv_status.setText("等待付款");
		}else if(status.equals(fail)||status.equals(success)){
			if(status.equals(fail)){
				tv_status.setText("交易失败");
			}else{
				tv_status.setText("交易成功");
			}
		}else if(status.equals(waitreceive)){
			tv_status.setText("等待收货");
		}
	}
	
	public void initMiddle(View view,final Product product){
		ImageView tv_img=ViewHolder.get(view, R.id.tv_img);
		TextView tv_pro_name=ViewHolder.get(view, R.id.tv_pro_name);
		TextView tv_price=ViewHolder.get(view, R.id.tv_price);
		TextView tv_number=ViewHolder.get(view, R.id.tv_number);
		// The image loads asynchronously through Universal Image Loader, using the app-wide
		// display options.
		imageLoader.displayImage(product.getImage_url(), tv_img, BaseApplication.options);
		tv_pro_name.setText(product.getName());
		tv_price.setText("价格:  ￥"+product.getPrice());
		tv_number.setText("数量:"+product.getNumber());
		
		// The listener is set again on each bind, so a recycled row opens the product it now
		// shows, passed as the "product_id" extra.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,MallDetailActivity.class);
				intent.putExtra("product_id", product.getProduct_id());
				mContext.startActivity(intent);
			}
		});
	}
	
	public void initBottom(View view,final Order.OrderBottom order){
		final TextView total_number=ViewHolder.get(view, R.id.total_number);
		TextView tv_total_price=ViewHolder.get(view, R.id.tv_total_price);
		TextView tv_pay=ViewHolder.get(view, R.id.tv_pay);
		total_number.setText("共"+order.total_number+"件");
		String str_express_money=order.express_money;//快递费
		// A null or unparsable fee is caught and stays 0, so the total is then just total_money;
		// e.g. total_money 25.5 with express_money "6" shows the sum 31.5 through
		// HomeAdapter.double2String2.
		double express_money=0;
		try{
			express_money=Double.valueOf(str_express_money);
		}catch(Exception e){
			e.printStackTrace();
		}
		tv_total_price.setText("￥"+HomeAdapter.double2String2(order.total_money+express_money));
		final TextView tv_cancel=ViewHolder.get(view, R.id.tv_cancel);
		final TextView tv_delete=ViewHolder.get(view, R.id.tv_delete);
		// Pay hands the order number to WapPayActivity as the "sn" extra.
		tv_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,WapPayActivity.class);
				intent.putExtra("sn", order.order_num);
				mContext.startActivity(intent);
			}
		});
		// Cancel posts the same DeleteEvent type as delete, so a subscriber gets no way to tell
		// the two apart.
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new DeleteEvent(order));
			}
		});
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The button's text, set further down from the status, is read at click time. The
				// delete label, used for failed or succeeded orders, posts DeleteEvent. Any other
				// text, such as the confirm-receipt label for status "2", posts ConfirmEvent.
				if(tv_delete.getText().toString().equals("删除订单")){
					EventBus.getDefault().post(new DeleteEvent(order));
				}else{
					EventBus.getDefault().post(new ConfirmEvent(order));
				}
				
			}
		});
		String status=order.status;
		// Waiting for payment shows pay and cancel. Finished orders show only the delete button.
		// Waiting for receipt shows only that same button, relabelled to confirm receipt.
		if(status.equals(waitpay)){
			tv_pay.setVisibility(View.VISIBLE);
			tv_cancel.setVisibility(View.VISIBLE);
			tv_delete.setVisibility(View.GONE);
			// Cancel is placed below the total and left of pay; these rules name sibling ids, so
			// tv_cancel's parent must be a RelativeLayout holding tv_total_price and tv_pay.
			RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.BELOW, R.id.tv_total_price);
			p.addRule(RelativeLayout.LEFT_OF, R.id.tv_pay);
			p.rightMargin=DisplayUtil.dip2px(mContext, 8);
			p.topMargin=DisplayUtil.dip2px(mContext, 10);
			tv_cancel.setLayoutParams(p);
		}else if(status.equals(fail)||status.equals(success)){
			tv_pay.setVisibility(View.GONE);
			tv_cancel.setVisibility(View.GONE);
			tv_delete.setVisibility(View.VISIBLE);
			tv_delete.setText("删除订单");
		}else if(status.equals(waitreceive)){
			tv_pay.setVisibility(View.GONE);
			tv_cancel.setVisibility(View.GONE);
			tv_delete.setVisibility(View.VISIBLE);
			tv_delete.setText("确认收货");
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.BELOW,R.id.tv_total_price);
			params.topMargin=DisplayUtil.dip2px(mContext, 8);
			tv_cancel.setLayoutParams(params);
		}
	}
	
	/**
	 * Event carrying the footer's order; as a non-static inner class, each instance also holds a
	 * reference to the adapter.
	 */
	public class DeleteEvent{
		public Order.OrderBottom order;
		public DeleteEvent(Order.OrderBottom order) {
			this.order=order;
		}
		
	}
	
	public class ConfirmEvent{
		public Order.OrderBottom order;
		public ConfirmEvent(Order.OrderBottom order) {
			this.order=order;
		}
		
	}

}
