/*
 * Builds one set of display options and makes it the default of the shared ImageLoader singleton.
 * ImageLoader must be initialised before any displayImage call, so this has to run before any
 * screen loads a picture.
 */
package com.zallenex.sfz;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image loader once for the whole app; {@link #options} is what every screen shows
 * its pictures with.
 */
public class BaseApplication extends Application {
	public static DisplayImageOptions options;

	@Override
	public void onCreate() {
		super.onCreate();
		// The app icon is shown while an image loads, when loading fails and when the address is
		// empty. Loaded images are kept both in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.app_icon)
				.showImageOnFail(R.drawable.app_icon).showImageForEmptyUri(R.drawable.app_icon)
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
	}
}
