/*
 * Shows categories as image-and-name cells whose width is given at construction and whose height
 * is five quarters of that width. The list is assigned later through setList and read back with
 * getList. With no list set, the adapter reports zero cells.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.entity.Type;
import com.zallenex.sfz.util.ViewHolder;

import java.util.List;

public class TypeAdapter extends BaseAdapter{

	ImageLoader imageLoader=ImageLoader.getInstance();
	Context mContext;
	/**
	 * Cell width in pixels, the unit AbsListView.LayoutParams takes.
	 */
	int mWidth;
	List<Type> list;
	public TypeAdapter(Context context,int width) {
		this.mContext=context;
		this.mWidth=width;
	}
	
	public List<Type> getList() {
		return list;
	}

	public void setList(List<Type> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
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
			convertView = View.inflate(mContext, R.layout.layout_more_item, null);
		}
		ImageView iv_icon=ViewHolder.get(convertView, R.id.iv_icon);
		TextView tv_name=ViewHolder.get(convertView, R.id.tv_name);
		Type type=list.get(position);
		imageLoader.displayImage(type.getImage_url(), iv_icon, BaseApplication.options);
		// Integer math: width 200 gives height 250, and 201 gives 1005/4 = 251; the params are set
		// on every bind, so recycled cells are sized too.
		AbsListView.LayoutParams params=new AbsListView.LayoutParams(mWidth, mWidth*5/4);
		convertView.setLayoutParams(params);
		tv_name.setText(type.getName());
		return convertView;
	}

	
	
}
