/*
 * Error callback for loading a program's audio list. The progress flag says whether the playlist
 * dialog belongs to this request; only then is it dismissed before the failure toast.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalbeto.android.R;

// 播放列表加载失败
class ProgramAudiosErrorListener implements Response.ErrorListener {
	private final NewPlayerActivity activity;
	private final boolean progress;

	ProgramAudiosErrorListener(NewPlayerActivity activity, boolean progress) {
		this.activity = activity;
		this.progress = progress;
	}

	@Override public void onErrorResponse(VolleyError error) {
		if (progress && activity.loadPlaylistDialog != null) {
			activity.loadPlaylistDialog.dismiss();
		}
		activity.showToast(activity.getString(R.string.load_failed));
	}
}
