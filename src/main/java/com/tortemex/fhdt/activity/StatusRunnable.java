/*
 * Sets the play/pause image from the service's playing state: the stop icon while playing, the
 * play icon otherwise. It reposts itself every 1000 ms even while the button or service is null,
 * so it takes effect once both exist.
 */
package com.tortemex.fhdt.activity;

import com.dalbeto.android.R;

// 每秒让播放/暂停按钮跟随播放状态
class StatusRunnable implements Runnable {
	private final NewPlayerActivity activity;

	StatusRunnable(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void run() {
		if (activity.playPauseButton != null && activity.playerService != null) {
			activity.playPauseButton.setImageResource(activity.playerService.isPlaying() ? R.drawable.ic_play_stop_nor : R.drawable.ic_play_nor);
		}
		activity.handler.postDelayed(this, 1000);
	}
}
