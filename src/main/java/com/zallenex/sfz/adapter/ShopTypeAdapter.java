/*
 * Lists shop types as plain text rows using each ShopType's name. The list is supplied after
 * construction through setList, and until then the adapter reports zero rows.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.entity.ShopType;
import com.zallenex.sfz.util.ViewHolder;

import java.util.List;

public class ShopTypeAdapter extends BaseAdapter{

	List<ShopType> list;
	Context mContext;
	public ShopTypeAdapter(Context context) {
		mContext=context;
	}
	
	/**
	 * Only swaps the reference; the caller must trigger a redraw itself.
	 */
	public void setList(List<ShopType> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.layout_list_text_item, null);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		ShopType type=list.get(position);
		tv_name.setText(type.getName());
		return convertView;
	}

}
