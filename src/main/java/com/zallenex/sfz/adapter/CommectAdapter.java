/*
 * Lists Comment items, with each row showing the reviewer's avatar, name, time and text. The list
 * starts null and arrives through setList, so the adapter has no rows until then. getView rebinds
 * every field on recycled and freshly inflated rows alike.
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
import com.zallenex.sfz.entity.Comment;
import com.zallenex.sfz.util.ViewHolder;

import java.util.List;

public class CommectAdapter extends BaseAdapter {
	ImageLoader imageLoader = ImageLoader.getInstance();
	Context mContext;
	List<Comment> list;

	public CommectAdapter(Context context) {
		this.mContext = context;
	}

	public List<Comment> getList() {
		return list;
	}

	public void setList(List<Comment> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is not reached before setList has been called.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_daren_detail_item, null);
		}
		ImageView iv_icon = ViewHolder.get(convertView, R.id.iv_icon);
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		TextView tv_content = ViewHolder.get(convertView, R.id.tv_content);
		Comment comment = list.get(position);
		tv_name.setText(comment.getReview_name());
		tv_time.setText(comment.getReview_time());
		tv_content.setText(comment.getReview_content());

		// The avatar is loaded through the shared ImageLoader with the app-wide display options.
		imageLoader.displayImage(comment.getReview_photo(), iv_icon,
				BaseApplication.options);

		return convertView;
	}

}
