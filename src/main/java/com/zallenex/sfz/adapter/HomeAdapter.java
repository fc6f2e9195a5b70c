/*
 * Binds Product entries into rows of layout_product_item, filling title, sales count, prices, a
 * computed discount, and shipping and badge labels, and loading the cover image through the shared
 * ImageLoader. Two pieces of adapter state, set from outside, shape each row. setCancel shows a
 * cancel button whose label and tap target depend on the stored url, and setClick decides whether
 * tapping the whole row opens a detail screen. The cancel button does not change the list itself;
 * it posts a CancelEvent on the default EventBus for a subscriber to act on. State changes reach
 * only rows bound after the change.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.WebActivity;
import com.zallenex.sfz.entity.Product;
import com.zallenex.sfz.mall.MallDetailActivity;
import com.zallenex.sfz.util.ViewHolder;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class HomeAdapter extends BaseAdapter {
	public static final String MS = "ms";
	public static final String YY = "yy";

	ImageLoader imageLoader = ImageLoader.getInstance();

	List<Product> list;

	Context context;

	/**
	 * When true, each bound row shows the cancel button; it is set together with url through
	 * setCancel.
	 */
	boolean cancel = false;

	/**
	 * When false, initItem attaches no row click listener.
	 */
	boolean click = true;

	/**
	 * Endpoint string compared against two fixed addresses to pick the cancel label and the row
	 * tap target; it is also copied into every CancelEvent.
	 */
	String url;

	public HomeAdapter(Context contetx, List<Product> list) {
		this.context = contetx;
		this.list = list;
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel, String url) {
		this.cancel = cancel;
		this.url = url;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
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
	public View getView(int position, View view, ViewGroup viewgroup) {
		// Inflates only when the list view has no recycled row to reuse; a reused row is rebound
		// by initItem.
		if (view == null) {
			view = View.inflate(context,
					R.layout.layout_product_item, null);
		}

		initItem(view, position);

		return view;
	}
	
	/**
	 * Posted on the default EventBus when a row's cancel button is tapped, carrying the row
	 * position, its product and the adapter's url as read at tap time.
	 */
	static public class CancelEvent{
		public int cancelPosition;
		public Product product; 
		public String url;
	}

	public void initItem(View view, final int position) {
		final Product product = list.get(position);

		ImageView image = ViewHolder.get(view, R.id.image);
		TextView tv_title = ViewHolder.get(view, R.id.tv_title);
		TextView tv_detail_discount = ViewHolder.get(view,
				R.id.tv_detail_discount);
		TextView tv_sell_count = ViewHolder.get(view, R.id.tv_sell_count);
		TextView tv_curprice = ViewHolder.get(view, R.id.tv_curprice);
		TextView tv_detail_original_price = ViewHolder.get(view,
				R.id.tv_detail_original_price);
		ImageView iv_new = ViewHolder.get(view, R.id.iv_new);

		TextView tv_back_integration = ViewHolder.get(view,
				R.id.tv_back_integration);
		
		tv_back_integration.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CancelEvent event = new CancelEvent();
				event.cancelPosition = position;
				event.product = product;
				event.url = url;
				EventBus.getDefault().post(event);
			}
		});

		
		// The label is chosen by url: the guanzhu address gives 取消提醒 (cancel reminder) and the
		// collect address gives 取消收藏 (cancel favourite); any other url keeps whatever text the row
		// already had.
		if(cancel){
			if(url.equals("http://shop.example/appapi/guanzhu")){
				tv_back_integration.setText("取消提醒");
			}else if(url.equals("http://shop.example/appapi/collect")){
				tv_back_integration.setText("取消收藏");
			}
			tv_back_integration.setVisibility(View.VISIBLE);
		}else{
			tv_back_integration.setVisibility(View.GONE);
		}
		
		
		imageLoader.displayImage(product.getFm_img_url(), image,
				BaseApplication.options);

		tv_title.setText(product.getName());
		tv_sell_count.setText("已售" + product.getSale_number_view() + "件");
		tv_curprice.setText("￥" + product.getMoney());
		tv_detail_original_price.setText("￥" + product.getOld_money());

		TextView tv_baoyou = ViewHolder.get(view, R.id.tv_baoyou);
		String by = product.getIs_fee_feed();
		// is_fee_feed "1" shows 包邮 (free shipping) and "2" shows 部分包邮 (partial free shipping);
		// null or any other value hides the label.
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
		} else {
			tv_baoyou.setVisibility(View.GONE);
		}

		if (product.getActive_img() != null) {
			if (product.getActive_img().equals("1")) {
				iv_new.setVisibility(View.VISIBLE);
				iv_new.setImageResource(R.drawable.product_new);
			} else if (product.getActive_img().equals("2")) {
				iv_new.setVisibility(View.VISIBLE);
				iv_new.setImageResource(R.drawable.icon_hot);
			} else {
				iv_new.setVisibility(View.GONE);
			}
		} else {
			iv_new.setVisibility(View.GONE);
		}

		// The discount is expressed in tenths of the original price: money 59 and old_money 99
		// give 590 / 99 ≈ 5.96, formatted as "6.0折". A zero original price, or a null or
		// unparsable price that throws, leaves the label empty.
		try {
			float mPrice = Float.parseFloat(product.getOld_money());
			if (mPrice != 0 && mPrice != 0.0) {
				float pPrice = Float.parseFloat(product.getMoney());
				String str_zk = double2String((double) (pPrice * 10.0f) / mPrice);
				tv_detail_discount.setText(str_zk + "折");
			} else {
				tv_detail_discount.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			tv_detail_discount.setText("");
		}
		
		if(click){
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Rows in the favourites list always open MallDetailActivity by product_id.
					// Otherwise product_type "1" opens activity_url in WebActivity, "2" opens
					// MallDetailActivity, and any other or null type does nothing.
					if(url!=null&&url.equals("http://shop.example/appapi/collect")){
						Intent intent = new Intent(context,MallDetailActivity.class);
						intent.putExtra("product_id", product.getProduct_id());
						context.startActivity(intent);
					}
					else{
						String type = product.getProduct_type();
						if (type != null) {
							if (type.equals("1")) {
								Intent intent = new Intent(context,
										WebActivity.class);
								intent.putExtra("url", product.getActivity_url());
								context.startActivity(intent);
							} else if (type.equals("2")) {
								Intent intent = new Intent(context,
										MallDetailActivity.class);
								intent.putExtra("product_id",
										product.getProduct_id());
								context.startActivity(intent);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Formats to one decimal place, e.g. 5.9596 becomes "6.0"; NoticeAdapter also uses it for
	 * discount labels.
	 */
	public static String double2String(double dis) {
		DecimalFormat df = new DecimalFormat("0.0");
		return df.format(dis);
	}
	
	/**
	 * Formats to two decimal places, e.g. 37.5 becomes "37.50"; the cart and order adapters use it
	 * for totals.
	 */
	public static String double2String2(double dis){
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(dis);
	}

}
