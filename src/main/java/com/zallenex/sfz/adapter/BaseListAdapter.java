/*
 * Holds the caller's list by reference, along with an inflater for subclasses. The count and the
 * items are read from that list each time, so edits to it appear after notifyDataSetChanged. Every
 * getView call goes straight to bindView, where the subclass builds or reuses the row.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list; subclasses make each row in bindView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected List<T> mList;

	public BaseListAdapter(Context context, List<T> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it changes whenever rows move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent);
	}

	public abstract View bindView(int position, View convertView, ViewGroup parent);
}
