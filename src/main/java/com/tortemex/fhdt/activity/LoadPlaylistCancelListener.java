/*
 * Cancelling the playlist loading dialog cancels audioRequest, the same field the audio loading
 * dialog uses.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

// 取消加载播放列表
class LoadPlaylistCancelListener implements DialogInterface.OnCancelListener {
	private final NewPlayerActivity activity;

	LoadPlaylistCancelListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onCancel(DialogInterface dialog) {
		if (activity.audioRequest != null) {
			activity.audioRequest.cancel();
		}
	}
}
