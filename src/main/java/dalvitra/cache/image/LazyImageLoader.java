/*
 * Singleton that routes decoded bitmaps to views. loadImage serves from the memory cache, or
 * registers the view under its url and hands the url to the scheduler. Finished tasks post message
 * 1000 to the handler, and handleLoadedBitmap gives the bitmap to each still-live view for that
 * url, then caches or recycles it. The view map is shared between threads and is only touched
 * under its own lock.
 */
package dalvitra.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import src.ad.imageloader.widget.BaseLazyLoadImageView;

public class LazyImageLoader implements Handler.Callback {
	private static LazyImageLoader instance;
	private HashSet<String> loadingUrls;
	private boolean paused;
	private BitmapMemoryCache memoryCache;
	/**
	 * Views are held weakly so a pending load does not keep a discarded view alive.
	 */
	private HashMap<String, HashSet<WeakReference<BaseLazyLoadImageView>>> viewsByUrl;
	public Handler handler;
	public ImageLoader scheduler;

	private LazyImageLoader() {
		this.loadingUrls = new HashSet<String>();
		this.paused = false;
		this.memoryCache = BitmapMemoryCache.getInstance();
		this.viewsByUrl = new HashMap<String, HashSet<WeakReference<BaseLazyLoadImageView>>>();

		// The handler binds to the looper of the thread that first calls getInstance, so
		// handleMessage runs on that thread.
		this.handler = new Handler(this);
		this.scheduler = new ImageLoader(handler);
		this.init();
	}

	/**
	 * 加载内存
	 */
	private boolean loadFromMemory(BaseLazyLoadImageView view, String url) {
		// getBitmap：从内存缓存中取出bitmap
		Bitmap bitmap = memoryCache.getBitmap(url);
		if (bitmap == null) {
			return false;
		} else {
			view.showBitmap(bitmap, url);
			return true;
		}
	}

	public static LazyImageLoader getInstance() {
		synchronized (LazyImageLoader.class) {
			if (instance == null) {
				instance = new LazyImageLoader();
			}
			return instance;
		}
	}

	private void init() {

	}

	private void handleLoadedBitmap(Message msg) {
		Bitmap bitmap = (Bitmap) msg.obj;
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		Bundle data = msg.getData();
		String url = data.getString("url");

		boolean recycle = true;

		synchronized (viewsByUrl) {
			if (viewsByUrl.containsKey(url)) {
				HashSet<WeakReference<BaseLazyLoadImageView>> views = viewsByUrl
						.get(url);
				Iterator<WeakReference<BaseLazyLoadImageView>> iterator = views
						.iterator();

				// Each entry is removed after delivery, so a url's set is empty afterwards and a
				// later load must register again; the key itself stays in the map.
				while (iterator.hasNext()) {
					WeakReference<BaseLazyLoadImageView> item = iterator.next();
					BaseLazyLoadImageView view = item.get();

					if (view != null) {
						if (view.onBitmapLoaded(bitmap, url)) {
							recycle = false;
						}
					}

					iterator.remove();
				}
			}
		}

		// The bitmap is cached only if at least one view kept it: two registered views, one
		// collected and one returning true, leave it cached, while no view accepting it means it
		// is recycled.
		if (recycle) {
			bitmap.recycle();
		} else {
			memoryCache.addBitmap(url, bitmap);
		}
	}

	public void addView(BaseLazyLoadImageView view, String url) {
		synchronized (viewsByUrl) {
			if (!viewsByUrl.containsKey(url)) {
				HashSet<WeakReference<BaseLazyLoadImageView>> views = new HashSet<WeakReference<BaseLazyLoadImageView>>();

				views.add(new WeakReference<BaseLazyLoadImageView>(view));
				viewsByUrl.put(url, views);
			} else {
				HashSet<WeakReference<BaseLazyLoadImageView>> views = viewsByUrl
						.get(url);
				boolean exist = false;
				Iterator<WeakReference<BaseLazyLoadImageView>> iterator = views
						.iterator();
				// Dead references met before a match are pruned; the scan stops at the view if it
				// is already present, so the same view is never added twice.
				while (iterator.hasNext()) {
					WeakReference<BaseLazyLoadImageView> item = iterator.next();
					BaseLazyLoadImageView cur = item.get();

					if (cur == null) {
						iterator.remove();
					} else if (view == cur) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					views.add(new WeakReference<BaseLazyLoadImageView>(view));
				}
			}
		}
	}

	public void loadImage(BaseLazyLoadImageView view, String url) {
		if (loadFromMemory(view, url)) {
			return;
		}
		addView(view, url);
		view.onLoadStart();
		// The scheduler gets the long-lived application context rather than the view's own
		// context.
		scheduler.load(view.getContext().getApplicationContext(), url);
	}

	/**
	 * 预加载到Sdcard
	 */
	public void preload(Context context, String url) {
		// No view is registered for the url, so if a bitmap for it reaches handleLoadedBitmap with
		// no view waiting, it is recycled.
		if (url != null && !StorageUtils.fileExists(context, url)) {
			scheduler.load(context.getApplicationContext(), url);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1000) {
			handleLoadedBitmap(msg);
			return true;
		}
		return false;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Returns the live set, so callers see and can change the loader's own state.
	 */
	public HashSet<String> getLoadingUrls() {
		return loadingUrls;
	}
}
