/*
 * Downloads one image on a background thread, buffering the whole body in memory, then decodes it
 * sampled down toward the requested size. onPostExecute runs on the main thread and passes the URL
 * back with the bitmap, so the receiver can match the result to its request.
 */
package com.tortemex.fhdt.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import android.graphics.Bitmap;
import android.os.AsyncTask;

// ImageLoader 的下载任务
class ImageLoadTask extends AsyncTask {
	private final String url;
	private final ImageLoader.ImageCallback callback;
	private final int width;
	private final int height;

	ImageLoadTask(String url, ImageLoader.ImageCallback callback, int width, int height) {
		this.url = url;
		this.callback = callback;
		this.width = width;
		this.height = height;
	}

	@Override protected Object doInBackground(Object... args) {
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return BitmapUtils.decodeSampledBitmap(out.toByteArray(), width, height);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override protected void onPostExecute(Object bitmap) {
		// A failed download or undecodable data gives null, and the callback is then skipped.
		if (bitmap != null) {
			callback.onImageLoaded(url, (Bitmap) bitmap);
		}
	}
}
