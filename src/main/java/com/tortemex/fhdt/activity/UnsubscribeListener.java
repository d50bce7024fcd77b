/*
 * Handles a successful unsubscribe for one AudioItem: closes the dialog if present, sets the
 * item's isfav to 0 in memory, and refreshes the list so rows built from that item redraw; the
 * response body is never read.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.tortemex.fhdt.entity.AudioItem;

// 已取消订阅
class UnsubscribeListener implements Response.Listener {
	private final NewPlayerActivity activity;
	private final AudioItem audioItem;

	UnsubscribeListener(NewPlayerActivity activity, AudioItem audioItem) {
		this.activity = activity;
		this.audioItem = audioItem;
	}

	@Override public void onResponse(Object response) {
		if (activity.deleteSubscribeDialog != null) {
			activity.deleteSubscribeDialog.dismiss();
		}
		audioItem.setIsfav(0);
		if (activity.listAdapter != null) {
			activity.listAdapter.notifyDataSetChanged();
		}
	}
}
