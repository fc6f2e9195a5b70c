/*
 * Offers three fixed sort choices as text rows. Each label is paired with the sort id at the same
 * index in sortsId, so position 0, the default order, maps to the empty id.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.util.ViewHolder;

public class SortAdapter extends BaseAdapter {

	public static final String[] sorts = new String[] { "默认", "最热", "最新" };

	/**
	 * Must match sorts in length and order; e.g. getSortId(1) returns "hotset" for the second
	 * label.
	 */
	public static final String[] sortsId = new String[] { "", "hotset", "newset" };

	Context mContext;

	public SortAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return sorts.length;
	}

	@Override
	public Object getItem(int position) {
		return sorts[position];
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
		// getItem returns the label String, so the cast always holds.
		tv_name.setText((String) getItem(position));
		return convertView;
	}
	
	public String getSortId(int position) {
		return sortsId[position];
	}

}
