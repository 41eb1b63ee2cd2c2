/*
 * Wraps the image loader singleton. init gives it a disk cache with no size limit under
 * Constant.Paths.discCachePath and builds the default display options. displayImage,
 * displayChatHead, clear and getFile then delegate to the loader. init must run first, because
 * imageLoader is null until then.
 */
package com.dorvevan.dqccc.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dorvevan.dqccc.R;

import java.io.File;

public class ImageHelper {
	private static DisplayImageOptions defaultOptions;
	private static ImageLoader imageLoader;

	public static void init(Context context) {
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(
				new UnlimitedDiscCache(new File(Constant.Paths.discCachePath)))
				.build();
		imageLoader.init(config);
		// Resets the view, shows the stub drawable while loading, and caches in memory and on
		// disk; every displayImage call reuses these options.
		defaultOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.showStubImage(R.drawable.huijuan_tumoren).cacheOnDisc(true)
				.cacheInMemory(true).build();
	}

	public static void displayImage(String uri, ImageView imageView) {
		imageLoader.displayImage(uri, imageView, defaultOptions);
	}

	public static void clear() {
		imageLoader.clearDiscCache();
		imageLoader.clearMemoryCache();
	}

	public static void displayChatHead(String imageUri, ImageView imageView) {
		// Same settings as defaultOptions, but a new options object is built on every call.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.showStubImage(R.drawable.huijuan_tumoren).cacheOnDisc(true)
				.cacheInMemory(true).build();
		imageLoader.displayImage(imageUri, imageView, options);
	}
	
	public static File getFile(String uri){
		// Looks up the disk-cache file for this uri; the file need not exist if the image was
		// never downloaded.
		return imageLoader.getDiscCache().get(uri);
	}
}
