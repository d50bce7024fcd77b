/*
 * Shows the share-failed text followed by the error's message. The error must not be null, and a
 * null message is shown as "null".
 */
package com.tortemex.fhdt.activity;

import com.dalbeto.android.R;

// 分享失败
class ShareFailedRunnable implements Runnable {
	private final NewPlayerActivity activity;
	private final Throwable error;

	ShareFailedRunnable(NewPlayerActivity activity, Throwable error) {
		this.activity = activity;
		this.error = error;
	}

	@Override public void run() {
		activity.showToast(activity.getString(R.string.share_failed) + "：" + error.getMessage());
	}
}
