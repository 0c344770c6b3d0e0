/*
 * Loads pictures by address on a background thread and caches them in memory. A cached picture
 * comes back at once; otherwise the call returns null, and a Handler later stores the result and
 * calls back. Cache writes and callbacks both run on the looper of the thread that called
 * loadDrawable.
 */
package com.fenvatro.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import es.alletro.DateSource;

import java.io.InputStream;
import java.util.HashMap;

public class AsyncImageLoader {
	/** 已下载的图片,只在主线程读写 */
	private HashMap<String, Drawable> imageCache = new HashMap<String, Drawable>();

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/**
	 * @return 已下载的图片;否则返回null,在后台下载,完成后在主线程回调
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		Drawable cached = imageCache.get(imageUrl);
		if (cached != null) {
			return cached;
		}
		// Created here so it binds to the caller's looper. A failed load arrives as null, is not
		// cached and still reaches the callback, so the next call tries again.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				Drawable drawable = (Drawable) message.obj;
				if (drawable != null) {
					imageCache.put(imageUrl, drawable);
				}
				imageCallback.imageLoaded(drawable, imageUrl);
			}
		};
		new Thread() {
			public void run() {
				handler.sendMessage(handler.obtainMessage(0, loadImageFromUrl(imageUrl)));
			}
		}.start();
		return null;
	}

	private static Drawable loadImageFromUrl(String url) {
		DateSource ds = new DateSource();
		try {
			InputStream in = ds.getInputStream(ds.httpRequest(url));
			Drawable drawable = Drawable.createFromStream(in, url);
			in.close();
			return drawable;
		} catch (Exception e) {
			System.out.println("com.fenvatro.image.AsyncImageLoader异常,图片下载失败:" + url);
			return null;
		}
	}
}
