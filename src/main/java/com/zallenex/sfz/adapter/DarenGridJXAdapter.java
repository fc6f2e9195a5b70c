/*
 * Shows articles as grid cells, each with a square cover image, the author's name and photo, the
 * article name, a count and an optional delete label. The author photo is pushed down so that it
 * starts halfphotoHeight above the bottom edge of the cover. A tap on the delete label posts a
 * DeleteDREvent on the default EventBus, and the adapter itself leaves its list unchanged.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.entity.Article;
import com.zallenex.sfz.util.DisplayUtil;
import com.zallenex.sfz.util.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DarenGridJXAdapter extends BaseAdapter {
	ImageLoader imageLoader = ImageLoader.getInstance();
	Context mContext;
	List<Article> articles;
	int gridWidth;
	/**
	 * Pixel value of 20 dp from DisplayUtil.dip2px, subtracted from gridWidth to place the author
	 * photo.
	 */
	int halfphotoHeight;
	/**
	 * Fixed at construction; decides whether every cell shows or hides the delete label.
	 */
	boolean showDelete = false;
	
	/**
	 * Carries the article id and adapter position; as a non-static inner class each instance also
	 * holds a reference to this adapter.
	 */
	public class DeleteDREvent {
		public String article_id;
		public int position;
		
		public DeleteDREvent(String article_id, int position) {
			super();
			this.article_id =article_id;
			this.position = position;
		}
	}

	public DarenGridJXAdapter(Context context, int gridWidth,
			List<Article> articles ,boolean showDelete) {
		this.mContext = context;
		this.gridWidth = gridWidth;
		this.articles = articles;
		this.showDelete = showDelete;
		halfphotoHeight = DisplayUtil.dip2px(context, 20);
	}

	@Override
	public int getCount() {
		return articles == null ? 0 : articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * position is final so the delete listener can capture it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_daren_grid_last_item, null);
		}
		final Article article = articles.get(position);
		
		ImageView iv = ViewHolder.get(convertView, R.id.iv);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridWidth, gridWidth);
		iv.setLayoutParams(params);
		TextView name = ViewHolder.get(convertView, R.id.name);
		
		imageLoader.displayImage(article.getImage_url(), iv, BaseApplication.options);
		name.setText(article.getUser_name());
		
		ImageView photo = (ImageView) convertView.findViewById(R.id.photo);
		imageLoader.displayImage(article.getPhoto(), photo, BaseApplication.options);
		RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) photo.getLayoutParams();
		// Changes the existing params in place: with gridWidth 300 and halfphotoHeight 40, the
		// photo gets a top margin of 260.
		photoParams.topMargin = gridWidth - halfphotoHeight;
		
		TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(article.getName()+"\n\n");
		
		TextView number =  (TextView) convertView.findViewById(R.id.number);
		number.setText(article.getPoin_number());
		
		TextView tv_delete_dr =  (TextView) convertView.findViewById(R.id.tv_delete_dr);
		if(showDelete){
			tv_delete_dr.setVisibility(View.VISIBLE);
		}else{
			tv_delete_dr.setVisibility(View.GONE);
		}
		tv_delete_dr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Posts the id and the position captured when this cell was last bound.
				EventBus.getDefault().post(new DeleteDREvent(article.getArticle_id(), position));
				
			}
		});
		
		return convertView;
	}

}
