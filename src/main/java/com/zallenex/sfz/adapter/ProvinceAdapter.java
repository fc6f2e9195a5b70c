/*
 * Shows province names in single-text rows. Unlike the city list, the list arrives after
 * construction through setList, and until then the count is 0. selectPosition marks one row as
 * selected, and -1 marks none.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.entity.Province;
import com.zallenex.sfz.util.ViewHolder;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
	Context mContext;
	List<Province> list;
	public int selectPosition = -1;

	public ProvinceAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * This only swaps the reference; the caller must call notifyDataSetChanged for the rows to
	 * change.
	 */
	public void setList(List<Province> list) {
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
		// Every row has id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_list_text_item, null);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		tv_name.setText(list.get(position).getProvince_name());
		// Selection is set on every bind, so a recycled view never keeps another position's
		// highlight.
		tv_name.setSelected(position == selectPosition);
		return convertView;
	}

}
