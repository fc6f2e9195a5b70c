/*
 * Binds Prize entries into rows of layout_integral_mall_item, showing image, name, points cost,
 * stated cash value, a shipping label and a colored status badge. Tapping a row opens
 * IntedetailActivity with the prize's product_id, but only when the prize status is "2"; taps on
 * other rows do nothing.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.entity.Prize;
import com.zallenex.sfz.home.IntedetailActivity;
import com.zallenex.sfz.util.ViewHolder;

import java.util.List;

public class IntegralAdapter extends BaseAdapter {

	Context mContext;
	ImageLoader imageLoader = ImageLoader.getInstance();

	List<Prize> list;

	public IntegralAdapter(Context mContext, List<Prize> list) {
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
					R.layout.layout_integral_mall_item, null);
		}

		initItem(view, position);

		return view;
	}

	public void initItem(View view, final int position) {
		final Prize product = list.get(position);

		ImageView image = ViewHolder.get(view, R.id.image);
		TextView tv_title = ViewHolder.get(view, R.id.tv_title);
		TextView tv_curprice = ViewHolder.get(view, R.id.tv_curprice);
		TextView tv_detail_original_price = ViewHolder.get(view,
				R.id.tv_detail_original_price);

		TextView tv_status = ViewHolder
				.get(view, R.id.tv_status);
		imageLoader.displayImage(product.getProduct_img(), image,
				BaseApplication.options);

		tv_title.setText(product.getName());
		tv_curprice.setText(product.getJifen() + "积分");
		tv_detail_original_price.setText("价值" + product.getPrice() + "元");

		TextView tv_baoyou = ViewHolder.get(view, R.id.tv_baoyou);
		// The shipping code is fixed to "1", so every row shows 包邮 (free shipping).
		String by = "1";
		if (by != null) {
			if (by.equals("2")) {
				tv_baoyou.setText("部分包邮");
				tv_baoyou.setVisibility(View.VISIBLE);
			} else if (by.equals("1")) {
				tv_baoyou.setText("包邮");
				tv_baoyou.setVisibility(View.VISIBLE);
			} else {
				tv_baoyou.setVisibility(View.GONE);
			}
		}

		final String status = product.getStatus();
		// Status "1" is 即将开始 (upcoming, grey), "2" is 进行中 (in progress, orange) and "3" is 已结束
		// (ended, grey). Null or any other value leaves the badge as the recycled row had it.
		if (status != null) {
			if (status.equals("1")) {
				tv_status.setText("即将开始");
				tv_status.setBackgroundColor(Color.parseColor("#7b7b7b"));
			} else if (status.equals("2")) {
				tv_status.setText("进行中");
				tv_status.setBackgroundColor(Color.parseColor("#fe5511"));
			} else if (status.equals("3")) {
				tv_status.setText("已结束");
				tv_status.setBackgroundColor(Color.parseColor("#7b7b7b"));
			}
		}
		
		// A new listener is set on every bind and replaces the one from the row's previous item,
		// so the captured status and product always match the prize shown.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(status!=null && status.equals("2")){
					String id = product.getProduct_id();
					Intent intent = new Intent(mContext, IntedetailActivity.class);
					intent.putExtra("product_id", id);
					mContext.startActivity(intent);
				}
			}
		});
	}
}
