/*
 * Handles a page of a program's audios according to the activity's loadType. With "1", the page
 * replaces the play list, playIndex points at the requested audio and the player is bound only on
 * autoplay. With "3", the page is appended, the playback state is saved and the player is bound
 * again. Any other loadType leaves the list unchanged.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.tortemex.fhdt.entity.AudioItem;
import com.tortemex.fhdt.util.RequestApi;
import java.util.List;

// 节目音频：loadType "1" 换掉播放列表，"3" 接在后面（每页 20 条）
class ProgramAudiosListener implements Response.Listener {
	private final NewPlayerActivity activity;
	private final boolean progress;
	private final AudioItem audioItem;
	private final boolean autoPlay;

	ProgramAudiosListener(NewPlayerActivity activity, boolean progress, AudioItem audioItem, boolean autoPlay) {
		this.activity = activity;
		this.progress = progress;
		this.audioItem = audioItem;
		this.autoPlay = autoPlay;
	}

	@Override public void onResponse(Object response) {
		if (progress && activity.loadPlaylistDialog != null) {
			activity.loadPlaylistDialog.dismiss();
		}
		List audios = RequestApi.parseList(response, AudioItem[].class);
		// A full page means more may follow. With a pageSize of 20, a page of 20 items sets
		// hasMore and a page of 7 clears it.
		activity.hasMore = audios.size() >= activity.pageSize;
		if ("1".equals(activity.loadType)) {
			activity.playList = audios;
			activity.playIndex = 0;
			// playIndex stays 0 when the requested audio is not on this page. If the same id
			// appears more than once, the last match wins.
			for (int i = 0; i < audios.size(); i++) {
				if (((AudioItem) audios.get(i)).getAudioId() == audioItem.getAudioId()) {
					activity.playIndex = i;
				}
			}
			if (activity.listAdapter != null) {
				activity.listAdapter.notifyDataSetChanged();
			}
			if (autoPlay) {
				activity.bindPlayerService();
			}
		} else if ("3".equals(activity.loadType)) {
			// The append path needs playList to be set already by an earlier "1" load.
			activity.playList.addAll(audios);
			activity.savePlaybackState();
			activity.bindPlayerService();
		}
	}
}
