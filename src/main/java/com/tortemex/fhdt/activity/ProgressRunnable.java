/*
 * Refreshes the playback progress and then reposts itself on the handler, so it repeats every 1000
 * ms until removed.
 */
package com.tortemex.fhdt.activity;

// 每秒刷新播放进度
class ProgressRunnable implements Runnable {
	private final NewPlayerActivity activity;

	ProgressRunnable(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void run() {
		activity.refreshProgress();
		activity.handler.postDelayed(this, 1000);
	}
}
