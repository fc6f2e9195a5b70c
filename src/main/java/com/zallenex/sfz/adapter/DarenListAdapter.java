/*
 * Lists Classify names and adds one extra row after them, highlighting the row whose index equals
 * the public selectPosition. getView inflates a new view on every call instead of reusing
 * convertView, picking the list-item layout or the last-item layout by position.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.entity.Classify;
import com.zallenex.sfz.util.ViewHolder;

import java.util.List;

public class DarenListAdapter extends BaseAdapter {
	List<Classify> classify;
	Context mContext;
	/**
	 * An int field with no initializer starts at 0, so the first row is highlighted at first;
	 * getCount()-1 selects the extra row.
	 */
	public int selectPosition ;

	public List<Classify> getClassify() {
		return classify;
	}

	public void setClassify(List<Classify> classify) {
		this.classify = classify;
	}

	public DarenListAdapter(List<Classify> classify, Context mContext) {
		this.classify = classify;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return classify == null ? 0 : classify.size() + 1;// +1 : 最后一行使用单独的布局
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// With three classifies getCount is 4: positions 0 to 2 bind names from the list, and
		// position 3 gets the last-item layout, which has no Classify behind it.
		if (position != getCount() -1) {
			view = View.inflate(mContext, R.layout.layout_daren_list_item, null);
			TextView tv_class_name = ViewHolder.get(view, R.id.tv_class_name);
			Classify item = classify.get(position);
			tv_class_name.setText(item.getClassify_name());
			tv_class_name.setSelected(position == selectPosition);
		} else {
			view = View.inflate(mContext, R.layout.layout_daren_list_last_item, null);
			LinearLayout lin = ViewHolder.get(view,  R.id.lin);
			lin.setSelected(position == selectPosition);
		}
		
	      // Looked up after either branch, so both layouts are expected to hold a view with id
	      // line; its selected state follows the same index as the row.
	      View line = ViewHolder.get(view, R.id.line);
	      line.setSelected(position == selectPosition);
		return view;
	}
}
