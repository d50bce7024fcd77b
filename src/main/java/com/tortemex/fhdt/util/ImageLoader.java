/*
 * Starts a new ImageLoadTask for every loadImage call, with no caching and no merging of repeated
 * URLs; the context argument is not kept.
 */
package com.tortemex.fhdt.util;

import android.content.Context;
import android.graphics.Bitmap;

// 后台加载图片，在主线程回调
public class ImageLoader {

	public interface ImageCallback {
		void onImageLoaded(String url, Bitmap bitmap);
	}

	public ImageLoader(Context context) {
	}

	// 图片由回调显示，加载器不做淡入
	public void setFadeIn(boolean fadeIn) {
	}

	public void loadImage(String url, ImageCallback callback, ImageDisplayParams params) {
		new ImageLoadTask(url, callback, params.width, params.height).execute();
	}
}
