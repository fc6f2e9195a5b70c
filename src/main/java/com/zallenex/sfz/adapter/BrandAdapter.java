/*
 * Feeds a list of Brandentity items into an adapter view, one layout_brand_item row per brand.
 * getView recycles or inflates the row, and intView binds two images through the shared
 * ImageLoader along with the discount, the days left and the short text. It then sets a click on
 * the inner row layout that opens BrandDetailsActivity with that brand as the "brand" extra.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.brand.BrandDetailsActivity;
import com.zallenex.sfz.entity.Brandentity;
import com.zallenex.sfz.util.ViewHolder;

import java.util.List;

public class BrandAdapter extends BaseAdapter {
	List<Brandentity> list;
	Context context;
	/**
	 * Singleton loader; both images on a row use the app-wide BaseApplication.options.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	public BrandAdapter(Context context, List<Brandentity> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(context, R.layout.layout_brand_item, null);
		}
		intView(convertView, position);
		return convertView;
	}
	public void intView(View convertView, int position) {
		final Brandentity brand = list.get(position);
		ImageView ima_brandpic  = (ImageView) ViewHolder.get(convertView, R.id.ima_brandpic);
		ImageView ima_brandspmc = (ImageView) ViewHolder.get(convertView, R.id.ima_brandspmc);
		TextView text_branddzqk = (TextView) ViewHolder.get(convertView, R.id.text_branddzqk);
		TextView text_surplustime = (TextView) ViewHolder.get(convertView, R.id.text_surplustime);
		TextView text_short_content = (TextView) ViewHolder.get(convertView, R.id.text_short_content);
		LinearLayout lin_brand_item = (LinearLayout) ViewHolder.get(convertView, R.id.lin_brand_item);
		// Falls back to 0 when last_time is not an integer: for "abc" or null, Integer.valueOf
		// throws, the catch only logs it, and the label reads 剩0天.
		int lasttime = 0;
		
		try {
			lasttime = Integer.valueOf(brand.getLast_time());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null short text leaves whatever text the view already holds.
		if(brand.getShort_content() != null){
			text_short_content.setText(brand.getShort_content());
		}
		
		text_surplustime.setText("剩"+lasttime+"天");
		// The discount string is shown as returned, so "8.5" gives 8.5折起.
		text_branddzqk.setText(brand.getDiscount()+"折起");
		imageLoader.displayImage(brand.getFm_url(), ima_brandpic, BaseApplication.options);
		imageLoader.displayImage(brand.getImage_url(), ima_brandspmc, BaseApplication.options);
		
		
	
		// The listener goes on the inner lin_brand_item layout, not on convertView, and captures
		// the final brand for this position.
		lin_brand_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent  intent = new Intent(context,BrandDetailsActivity.class);
				intent.putExtra("brand",brand );
				context.startActivity(intent);
			}
		});
 
	}

}
