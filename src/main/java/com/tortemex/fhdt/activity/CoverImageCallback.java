/*
 * Receives a loaded cover bitmap and applies it only while the current item is still an AudioItem
 * of the same programId. Otherwise the bitmap is dropped.
 */
package com.tortemex.fhdt.activity;

import android.graphics.Bitmap;
import com.tortemex.fhdt.entity.AudioItem;
import com.tortemex.fhdt.entity.PlayableItem;
import com.tortemex.fhdt.util.ImageLoader;

// 封面图片：仍是当前节目时显示
class CoverImageCallback implements ImageLoader.ImageCallback {
	private final NewPlayerActivity activity;
	private final int programId;

	CoverImageCallback(NewPlayerActivity activity, int programId) {
		this.activity = activity;
		this.programId = programId;
	}

	@Override public void onImageLoaded(String url, Bitmap bitmap) {
		PlayableItem item = activity.getCurrentItem();
		if (item instanceof AudioItem && ((AudioItem) item).getProgramid() == programId) {
			// The bitmap is stored so getCoverRow can reapply it whenever the cover row is
			// requested again. The ImageView is set directly only once it exists.
			activity.backgroundBitmap = bitmap;
			if (activity.coverImage != null) {
				activity.coverImage.setImageBitmap(bitmap);
			}
		}
	}
}
