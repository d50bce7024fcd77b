/*
 * Shows the share-completed toast when run on the player screen.
 */
package com.tortemex.fhdt.activity;

import com.dalbeto.android.R;

// 分享成功
class ShareCompletedRunnable implements Runnable {
	private final NewPlayerActivity activity;

	ShareCompletedRunnable(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void run() {
		activity.showToast(activity.getString(R.string.share_completed));
	}
}
