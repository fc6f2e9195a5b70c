/*
 * Renders a brand's products as a grid of cells, each with a square image gridWidth pixels on a
 * side. intView binds the image, the current price and the struck-through old price, the
 * free-shipping and sales labels and the name, then derives a discount label from the two prices.
 * Tapping a cell opens WebActivity with the product's activity URL only when product_type is "1";
 * for other types the tap does nothing.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.WebActivity;
import com.zallenex.sfz.entity.BrandDetailsent;
import com.zallenex.sfz.util.ViewHolder;

import java.util.List;

public class BrandDetailsAdapter extends BaseAdapter {
	List<BrandDetailsent> list;
	Context context;
	/**
	 * Pixel edge length given to each product image in intView.
	 */
	int gridWidth;

	public BrandDetailsAdapter(Context context, List<BrandDetailsent> list,
			int gridWidth) {
		this.list = list;
		this.context = context;
		this.gridWidth = gridWidth;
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
			convertView = View.inflate(context, R.layout.layout_branddet_item, null);
		}
		intView(convertView, position);
		return convertView;
	}

	ImageLoader imageLoader = ImageLoader.getInstance();

	public void intView(View convertView, int position) {

		final BrandDetailsent  branddetails = list.get(position);
		ImageView ima_branddet_sptx  = (ImageView) ViewHolder.get(convertView,R.id.ima_branddet_sptx );
		TextView text_branddet_spjg = (TextView) ViewHolder.get(convertView,R.id.text_branddet_spjg);
		TextView text_branddet_spyj = (TextView) ViewHolder.get(convertView,R.id.text_branddet_spyj);
		TextView text_branddet_spsl = (TextView) ViewHolder.get(convertView,R.id.text_branddet_spsl);
		TextView text_branddet_sfby = (TextView) ViewHolder.get(convertView,R.id.text_branddet_sfby);
		TextView text_branddet_xsqk = (TextView) ViewHolder.get(convertView,R.id.text_branddet_xsqk);
		TextView text_branddet_spxq = (TextView) ViewHolder.get(convertView,R.id.text_branddet_spxq);
	
		// A fresh params object replaces the one from the XML, so any RelativeLayout rules set on
		// the image in the layout file are dropped.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridWidth,gridWidth);
		ima_branddet_sptx.setLayoutParams(params);

		imageLoader.displayImage(branddetails.getFm_img_url(), ima_branddet_sptx ,
				BaseApplication.options);
	
		text_branddet_spjg.setText("￥" + branddetails.getMoney());
		text_branddet_spyj.setText("￥" + branddetails.getOld_money());
		// Strike-through is added to the old price's paint flags.
		text_branddet_spyj.getPaint().setFlags(text_branddet_spyj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Only "1" counts as free shipping; any other value shows the not-free label.
		if (branddetails.getIs_fee_feed().equals("1")) {
			text_branddet_sfby.setText("包邮");
		} else {
			text_branddet_sfby.setText("不包邮");
		}
		text_branddet_xsqk.setText("已售"
				+ branddetails.getSale_number_view() + "件");
		text_branddet_spxq.setText(branddetails.getName());
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

		        String type=branddetails.getProduct_type();
		        // The null check on type means products with a missing or other type ignore the
		        // tap.
		        if(type != null && type.equals("1")){
		        	Intent intent = new Intent(context,WebActivity.class);
					intent.putExtra("url",branddetails.getActivity_url());
					context.startActivity(intent);
		        }
		
			}
		});
		// The discount is the new price over the old price in tenths: old "200" and new "150" give
		// 150*10/200 = 7.5, which HomeAdapter.double2String turns into text before 折 is appended.
		try {
			String discount = "";
			float mPrice = Float.parseFloat(branddetails.getOld_money());
			// A zero old price would make the division meaningless, so that case, like any price
			// that fails to parse in the catch below, shows an empty label.
			if (mPrice != 0) {
				float pPrice = Float.parseFloat(branddetails.getMoney());
				discount = HomeAdapter.double2String((double) (pPrice * 10)
						/ mPrice);
				text_branddet_spsl.setText(discount + "折");
			} else {
				text_branddet_spsl.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			text_branddet_spsl.setText("");
		}
	}

}
