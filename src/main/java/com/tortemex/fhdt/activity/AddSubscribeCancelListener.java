/*
 * Cancelling the subscribe dialog cancels whatever request the activity holds in subscribeRequest.
 * When that field is null, nothing happens.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

// 取消订阅请求
class AddSubscribeCancelListener implements DialogInterface.OnCancelListener {
	private final NewPlayerActivity activity;

	AddSubscribeCancelListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onCancel(DialogInterface dialog) {
		if (activity.subscribeRequest != null) {
			activity.subscribeRequest.cancel();
		}
	}
}
