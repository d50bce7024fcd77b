/*
 * Handles a successful theme-songs response. It closes the loading dialog if one is showing,
 * replaces the activity's play list with the parsed Music array, resets the play and tab indices
 * to 0, refreshes the list, then binds the player service.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.tortemex.fhdt.entity.Music;
import com.tortemex.fhdt.util.RequestApi;

// 主题歌曲成为播放列表，从第一首播放
class ThemeListener implements Response.Listener {
	private final NewPlayerActivity activity;

	ThemeListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onResponse(Object response) {
		if (activity.loadThemeDialog != null) {
			activity.loadThemeDialog.dismiss();
		}
		activity.playList = RequestApi.parseList(response, Music[].class);
		activity.playIndex = 0;
		activity.tabIndex = 0;
		if (activity.listAdapter != null) {
			activity.listAdapter.notifyDataSetChanged();
		}
		activity.bindPlayerService();
	}
}
