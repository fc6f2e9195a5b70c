/*
 * Fills a grid of users, showing a square photo and the user name in each cell. The users arrive
 * through setHumans after construction, and the grid stays empty until then. On each bind the cell
 * image is sized to gridWidth by gridWidth before the photo is loaded into it.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.entity.Human;
import com.zallenex.sfz.util.ViewHolder;

import java.util.List;

public class DarenGridAdapter extends BaseAdapter {
	ImageLoader imageLoader = ImageLoader.getInstance();
	Context mContext;
	List<Human> humans;
	int gridWidth;

	public DarenGridAdapter(Context context, int gridWidth) {
		this.mContext = context;
		this.gridWidth = gridWidth;
	}

	public List<Human> getHumans() {
		return humans;
	}

	public void setHumans(List<Human> humans) {
		this.humans = humans;
	}

	@Override
	public int getCount() {
		// Null-safe because humans is only assigned through setHumans, never in the constructor.
		return humans == null ? 0 : humans.size();
	}

	@Override
	public Object getItem(int position) {
		return humans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_daren_grid_item, null);
		}
		Human human = humans.get(position);
		ImageView iv = ViewHolder.get(convertView, R.id.iv);
		// LinearLayout params for the image inside layout_daren_grid_item; each bind makes it
		// gridWidth by gridWidth pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, gridWidth);
		iv.setLayoutParams(params);
		TextView name = ViewHolder.get(convertView, R.id.name);
		
		imageLoader.displayImage(human.getTop_photo(), iv, BaseApplication.options);
		name.setText(human.getUser_name());
		
		return convertView;
	}

}
