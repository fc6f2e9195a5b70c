/*
 * Makes the banner pages on demand. Each page is a new center-cropped ImageView that loads one
 * ad's image with the shared options, is added to the container and is returned as its own key. It
 * is removed when the pager destroys it. setInfiniteLoop returns the adapter, so the call can be
 * chained after the constructor.
 */
package com.zallenex.sfz.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.entity.AdEntity;

import java.util.List;

/**
 * The banner's pages, one image per ad; with an infinite loop the pages go round without end
 * (page position % getSize(ads) is the ad shown).
 */
public class ImagePagerAdapter extends PagerAdapter {
	Context context;
	List<AdEntity> ads;
	boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, List<AdEntity> ads) {
		this.context = context;
		this.ads = ads;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	public static int getSize(List<AdEntity> ads) {
		return ads == null ? 0 : ads.size();
	}

	@Override
	public int getCount() {
		// In loop mode the count is Integer.MAX_VALUE, so the pager never reaches an end.
		// Otherwise it is the ad count, which is 0 when ads is null.
		return isInfiniteLoop ? Integer.MAX_VALUE : getSize(ads);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The position is wrapped onto the list: with 3 ads, page 7 gives 7 % 3 = 1 and shows the
		// second ad.
		ImageLoader.getInstance().displayImage(ads.get(position % getSize(ads)).getImage_url(), image,
				BaseApplication.options);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key instantiateItem returns is the ImageView itself, so the comparison is by
		// identity.
		return view == object;
	}
}
