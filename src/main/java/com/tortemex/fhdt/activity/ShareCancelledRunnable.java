/*
 * Shows the share-cancelled toast when run on the player screen.
 */
package com.tortemex.fhdt.activity;

import com.dalbeto.android.R;

// 分享取消
class ShareCancelledRunnable implements Runnable {
	private final NewPlayerActivity activity;

	ShareCancelledRunnable(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void run() {
		activity.showToast(activity.getString(R.string.share_cancelled));
	}
}
