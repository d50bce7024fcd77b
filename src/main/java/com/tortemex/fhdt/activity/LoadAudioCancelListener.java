/*
 * Cancelling the audio loading dialog cancels the activity's audioRequest, if one is stored.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

// 取消加载音频
class LoadAudioCancelListener implements DialogInterface.OnCancelListener {
	private final NewPlayerActivity activity;

	LoadAudioCancelListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onCancel(DialogInterface dialog) {
		if (activity.audioRequest != null) {
			activity.audioRequest.cancel();
		}
	}
}
