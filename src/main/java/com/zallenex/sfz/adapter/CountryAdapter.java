/*
 * Shows country names as single text rows and marks as selected the row whose index equals the
 * public selectPosition, which callers set directly.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.entity.Country;
import com.zallenex.sfz.util.ViewHolder;

import java.util.List;

public class CountryAdapter extends BaseAdapter {
	Context mContext;
	List<Country> list;
	/**
	 * -1 matches no position, so no row starts selected.
	 */
	public int selectPosition = -1;

	public CountryAdapter(Context context, List<Country> list) {
		this.mContext = context;
		this.list = list;
	}
	
	/**
	 * Drops the reference so getCount returns 0; the list that was passed in is not emptied.
	 */
	public void clear() {
		this.list = null;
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
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_list_text_item, null);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		
		Country country = list.get(position);
		tv_name.setText(country.getCountry_name());
		
		// Set on every bind so a recycled row does not keep an earlier selection state.
		tv_name.setSelected(position == selectPosition);
		
		return convertView;
	}

}
