/*
 * On a successful subscribe, dismisses the subscribe dialog and marks the audio as subscribed
 * (isfav 1). It then redraws the list so the button shows the subscribed label.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.tortemex.fhdt.entity.AudioItem;

// 已订阅
class SubscribeListener implements Response.Listener {
	private final NewPlayerActivity activity;
	private final AudioItem audioItem;

	SubscribeListener(NewPlayerActivity activity, AudioItem audioItem) {
		this.activity = activity;
		this.audioItem = audioItem;
	}

	@Override public void onResponse(Object response) {
		if (activity.addSubscribeDialog != null) {
			activity.addSubscribeDialog.dismiss();
		}
		// The audio captured when the request was made is updated, even if it is no longer the
		// current item.
		audioItem.setIsfav(1);
		if (activity.listAdapter != null) {
			activity.listAdapter.notifyDataSetChanged();
		}
	}
}
