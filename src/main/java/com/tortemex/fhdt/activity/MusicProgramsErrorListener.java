/*
 * Error callback for the music scene list. It reuses the related-program loading dialog, dismisses
 * it if present and shows the load-failed toast.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalbeto.android.R;

// 音乐场景加载失败
class MusicProgramsErrorListener implements Response.ErrorListener {
	private final NewPlayerActivity activity;

	MusicProgramsErrorListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onErrorResponse(VolleyError error) {
		if (activity.loadRelProgramDialog != null) {
			activity.loadRelProgramDialog.dismiss();
		}
		activity.showToast(activity.getString(R.string.load_failed));
	}
}
