/*
 * Binds upcoming flash-sale Product entries into rows of layout_notice_item: a square cover image
 * sized to mWidth, the current price and a struck-through original price, a discount, the sale
 * start time and a reminder toggle. Tapping the toggle does not change the product. It posts an
 * AddNoticeEvent with the product and its current is_interest, so a subscriber can add or cancel
 * the reminder and refresh the list.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.entity.Product;
import com.zallenex.sfz.util.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	
	Context mContext;
	
	List<Product> list;
	
	/**
	 * Side length in pixels of the square cover image in every row.
	 */
	int mWidth;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	public NoticeAdapter(Context mContext, List<Product> list,int mWidth) {
		this.mContext = mContext;
		this.list = list;
		this.mWidth = mWidth;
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
					R.layout.layout_notice_item, null);
		}
		
		final Product product = list.get(position);
		 
		ImageView ima_branddet_sptx = ViewHolder.get(view, R.id.ima_branddet_sptx);
		TextView text_branddet_spjg = ViewHolder.get(view, R.id.text_branddet_spjg);
		TextView text_branddet_spyj = ViewHolder.get(view, R.id.text_branddet_spyj);
		TextView text_branddet_spsl = ViewHolder.get(view, R.id.text_branddet_spsl);
		TextView tv_notice = ViewHolder.get(view, R.id.tv_notice);
		TextView tv_time_qg = ViewHolder.get(view, R.id.tv_time_qg);
		
		// Drops the year ("yyyy-") of the begin time and appends "抢购". A null string, or one
		// shorter than five characters, throws, is caught, and the label keeps its previous text.
		try {
			tv_time_qg.setText(""+product.getActivity_begin_time().substring(5,product.getActivity_begin_time().length())+"抢购");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A new params object on each bind fixes the image to mWidth × mWidth, whatever the size
		// of the loaded image.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mWidth);
		ima_branddet_sptx.setLayoutParams(params);
		
		imageLoader.displayImage(product.getFm_img_url(), ima_branddet_sptx,BaseApplication.options);
		text_branddet_spjg.setText("￥"+product.getMoney());
		text_branddet_spyj.setText("￥"+product.getOld_money());
		// ORing in the strike-through flag keeps the other paint flags and is harmless to repeat
		// on a recycled row.
		text_branddet_spyj.getPaint().setFlags(text_branddet_spyj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Uses the same discount rule as HomeAdapter: money 45 over old_money 90 gives 450 / 90,
		// shown as "5.0折". A zero, null or unparsable price clears the label.
		try {
			float mPrice = Float.parseFloat(product.getOld_money());
			if(mPrice!=0&&mPrice!=0.0){
				float pPrice = Float.parseFloat(product.getMoney());
				String str_zk = HomeAdapter.double2String((double) (pPrice*10.0f)/mPrice);
				text_branddet_spsl.setText(str_zk+"折");
			}else{
				text_branddet_spsl.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			text_branddet_spsl.setText("");
		}
		
		tv_notice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AddNoticeEvent event = new AddNoticeEvent();
				event.product = product;
				// is_interest is read when the toggle is tapped, not when the row is bound, so it
				// reflects the product's value at that moment.
				event.is_interest = product.getIs_interest();
				EventBus.getDefault().post(event);
			}
		});
		
		// 0 shows an unselected 抢购提醒 (set reminder) and 1 shows a selected 取消提醒 (cancel reminder);
		// other values keep the recycled row's state.
		if(product.getIs_interest()==0){
			tv_notice.setSelected(false);
			tv_notice.setText("抢购提醒");
		}else if(product.getIs_interest()==1){
			tv_notice.setSelected(true);
			tv_notice.setText("取消提醒");
		}
		
		return view;
	}
	
	static public class AddNoticeEvent{
		public Product product; 
		public int is_interest; 
	}

}
