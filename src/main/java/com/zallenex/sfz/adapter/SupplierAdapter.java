/*
 * Binds supplier rows in layout_supplier_item. Each row shows the photo, loaded through the shared
 * ImageLoader with the app-wide options, the title, and the category name after a fixed label. A
 * recycled row is reused and only re-filled.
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
import com.zallenex.sfz.entity.Supplier;
import com.zallenex.sfz.util.ViewHolder;

import java.util.List;

public class SupplierAdapter extends BaseAdapter {
	Context mContext;
	List<Supplier> list;

	public SupplierAdapter(Context context, List<Supplier> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null here; there is no null check as in the city and province
		// adapters.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_supplier_item, null);
		}
		ImageView iv_icon = ViewHolder.get(convertView, R.id.iv_icon);
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		TextView tv_type = ViewHolder.get(convertView, R.id.tv_type);
		Supplier supplier = list.get(position);
		// The image is requested again on every bind. The options show the app icon while it
		// loads, so a recycled view does not go on showing the previous supplier's photo.
		ImageLoader.getInstance().displayImage(supplier.getPhoto(), iv_icon, BaseApplication.options);
		tv_title.setText(supplier.getTitle());
		tv_type.setText("类别:" + supplier.getClassify_name());
		return convertView;
	}

}
