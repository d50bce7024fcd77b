package com.tortemex.fhdt.util;

import android.content.Context;
import android.graphics.Bitmap;

// 后台加载图片，在主线程回调
public class ImageLoader {
	private final Context context;
	private boolean fadeIn = true;

	public interface ImageCallback {
		void onImageLoaded(String url, Bitmap bitmap);
	}

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	public void loadImage(String url, ImageCallback callback, ImageDisplayParams params) {
		new ImageLoadTask(url, callback, params.width, params.height).execute();
	}
}
