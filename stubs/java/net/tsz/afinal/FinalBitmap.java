// Stand-in for afinal's FinalBitmap (an image loader for ImageViews). It hands on to Universal Image
// Loader 1.8.6: a loader instance of its own (the app's ImageHelper holds UIL's shared one), set up
// from the thread count, disk cache path and memory cache size given before init(), loading each
// image over HTTP into its ImageView.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;

public class FinalBitmap {
	private final Context context;
	private final ImageLoader loader = new ImageLoader() {
	};
	private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
	private int threadSize;
	private String diskCachePath;
	private int memoryCacheSize;

	public FinalBitmap(Context context) {
		this.context = context;
	}

	public void configBitmapLoadThreadSize(int size) {
		threadSize = size;
	}

	public void configDiskCachePath(String path) {
		diskCachePath = path;
	}

	public void configMemoryCacheSize(int size) {
		memoryCacheSize = size;
	}

	public void init() {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		if (threadSize > 0)
			config.threadPoolSize(threadSize);
		if (memoryCacheSize > 0)
			config.memoryCacheSize(memoryCacheSize);
		if (diskCachePath != null) {
			new File(diskCachePath).mkdirs();
			config.discCache(new UnlimitedDiscCache(new File(diskCachePath)));
		}
		loader.init(config.build());
	}

	public void display(ImageView imageView, String uri) {
		loader.displayImage(uri, imageView, options);
	}

	/** The image is decoded to the view's own size, so the requested width and height add nothing. */
	public void display(ImageView imageView, String uri, int imageWidth, int imageHeight) {
		loader.displayImage(uri, imageView, options);
	}

	/** Shows loadingBitmap while the image loads and loadfailBitmap if it cannot be had. */
	public void display(ImageView imageView, String uri, final Bitmap loadingBitmap, final Bitmap loadfailBitmap) {
		loader.displayImage(uri, imageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				((ImageView) view).setImageBitmap(loadingBitmap);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				((ImageView) view).setImageBitmap(loadfailBitmap);
			}
		});
	}
}
