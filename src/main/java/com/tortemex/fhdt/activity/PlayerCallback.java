/*
 * Forwards player service events to the activity's handler as MSG_BUFFERING or MSG_PREPARED
 * messages. The UI work then runs on the handler's main looper.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.service.PlayerListener;

// 播放服务的回调，界面工作交给 ProgressHandler
class PlayerCallback implements PlayerListener {
	private final NewPlayerActivity activity;

	PlayerCallback(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onBuffering() {
		activity.handler.sendEmptyMessage(ProgressHandler.MSG_BUFFERING);
	}

	@Override public void onPrepared() {
		activity.handler.sendEmptyMessage(ProgressHandler.MSG_PREPARED);
	}
}
