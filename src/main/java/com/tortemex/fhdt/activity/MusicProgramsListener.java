/*
 * Parses the response into Scene items and stores them as musicList. It then switches to tab 1 and
 * redraws the list.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.tortemex.fhdt.entity.Scene;
import com.tortemex.fhdt.util.RequestApi;

// 音乐场景
class MusicProgramsListener implements Response.Listener {
	private final NewPlayerActivity activity;

	MusicProgramsListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onResponse(Object response) {
		if (activity.loadRelProgramDialog != null) {
			activity.loadRelProgramDialog.dismiss();
		}
		activity.musicList = RequestApi.parseList(response, Scene[].class);
		activity.tabIndex = 1;
		// listAdapter is used without a check, so it must exist by the time the response arrives.
		activity.listAdapter.notifyDataSetChanged();
	}
}
