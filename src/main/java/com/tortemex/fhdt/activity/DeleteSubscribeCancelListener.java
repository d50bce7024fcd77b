/*
 * Cancelling the unsubscribe dialog cancels the activity's subscribeRequest. The subscribe path
 * uses the same field, so whichever request is stored there is the one cancelled.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

// 取消取消订阅请求
class DeleteSubscribeCancelListener implements DialogInterface.OnCancelListener {
	private final NewPlayerActivity activity;

	DeleteSubscribeCancelListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onCancel(DialogInterface dialog) {
		if (activity.subscribeRequest != null) {
			activity.subscribeRequest.cancel();
		}
	}
}
