/*
 * Main-looper Handler that turns player events into UI work. MSG_BUFFERING shows the buffering
 * dialog, and MSG_PREPARED hides it and syncs the screen with the service. The progress and status
 * runnables repost themselves on it.
 */
package com.tortemex.fhdt.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.tortemex.fhdt.util.PlaybackQueue;

// 播放器界面的 Handler：缓冲对话框与进度任务
class ProgressHandler extends Handler {
	static final int MSG_BUFFERING = 1;
	static final int MSG_PREPARED = 2;

	private final NewPlayerActivity activity;

	ProgressHandler(NewPlayerActivity activity) {
		// Using the main looper means messages sent from any thread are handled on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override public void handleMessage(Message msg) {
		if (msg.what == MSG_BUFFERING) {
			// The isShowing check avoids calling show again when buffering messages repeat.
			if (activity.bufferingDialog != null && !activity.bufferingDialog.isShowing()) {
				activity.bufferingDialog.show();
			}
		} else if (msg.what == MSG_PREPARED) {
			if (activity.bufferingDialog != null) {
				activity.bufferingDialog.dismiss();
			}
			// 跟上服务正在播放的那一项
			activity.playIndex = PlaybackQueue.getPlayIndex();
			// Rebinding happens after playIndex is updated, so the screen uses the service's
			// current index.
			activity.bindPlayerService();
		}
	}
}
