/*
 * Cancelling the buffering dialog stops playback through the bound player service. If the service
 * is not bound yet (the field is null), nothing is stopped.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

// 取消缓冲即停止播放
class BufferingCancelListener implements DialogInterface.OnCancelListener {
	private final NewPlayerActivity activity;

	BufferingCancelListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onCancel(DialogInterface dialog) {
		if (activity.playerService != null) {
			activity.playerService.stop();
		}
	}
}
