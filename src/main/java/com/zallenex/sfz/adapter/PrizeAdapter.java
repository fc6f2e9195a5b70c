/*
 * Shows prizes redeemed with points, one fixed row layout per Prize, with a status label and a pay
 * strip that appears only for shipped prizes. Tapping the row's button posts a ConpriEvent with
 * the prize's order id and row position on the default EventBus. Rows are read live from the list
 * given to the constructor.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.entity.Prize;
import com.zallenex.sfz.util.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PrizeAdapter  extends BaseAdapter{

	ImageLoader imageLoader=ImageLoader.getInstance();
	Context mContext;
	List<Prize> list;
	public PrizeAdapter(Context context,List<Prize> list) {
		this.mContext=context;
		this.list = list;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView index it directly, so they must not
		// be reached with a null list.
		return list==null?0:list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(mContext, R.layout.layout_prize_item, null);
		}
		TextView tv_sf_name=ViewHolder.get(convertView, R.id.tv_sf_name);
		TextView tv_status=ViewHolder.get(convertView, R.id.tv_status);
		ImageView tv_img=ViewHolder.get(convertView, R.id.tv_img);
		TextView tv_pro_name=ViewHolder.get(convertView, R.id.tv_pro_name);
		TextView tv_number=ViewHolder.get(convertView, R.id.tv_number);
		TextView tv_price=ViewHolder.get(convertView, R.id.tv_price);
		TextView tv_pay=ViewHolder.get(convertView, R.id.tv_pay);
		View view_prize_pay=ViewHolder.get(convertView, R.id.view_prize_pay);
		RelativeLayout rel_prize_pay=ViewHolder.get(convertView, R.id.rel_prize_pay);
		final Prize prize=list.get(position);
		// The listener is rebound on each call so a recycled row posts its current prize and
		// position.
		tv_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new ConpriEvent(prize.getOrder_id(),position));
			}
		});
		// The header text is the same for every prize.
		tv_sf_name.setText("顺风折礼品");
		imageLoader.displayImage(prize.getProduct_img(), tv_img,BaseApplication.options);
		tv_price.setText("积分花费："+prize.getJifen());
		tv_pro_name.setText(prize.getName());
		tv_number.setText("数量:"+prize.getNumber());
		String status=prize.getStatus();
		// Status "1" and "3" hide the divider and pay area, and "2" shows both; any other value
		// leaves them as the recycled view had them, and a null status throws.
		if(status.equals("1")){
			tv_status.setText("未发货");
			view_prize_pay.setVisibility(View.GONE);
			rel_prize_pay.setVisibility(View.GONE);
		}else if(status.equals("2")){
			tv_status.setText("已发货");
			view_prize_pay.setVisibility(View.VISIBLE);
			rel_prize_pay.setVisibility(View.VISIBLE);
		}else if(status.equals("3")){
			tv_status.setText("发货完成");
			view_prize_pay.setVisibility(View.GONE);
			rel_prize_pay.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Carries the order id and the row position, so a subscriber can act on the order and update
	 * that row.
	 */
	public class ConpriEvent{
		public String order_id;
		public int position;
		public ConpriEvent(String order_id,int position) {
			this.order_id=order_id;
			this.position=position;
		}
		
	}

}
