/*
 * Error callback for loading the theme songs. It dismisses the theme loading dialog if present and
 * shows the generic load-failed toast.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalbeto.android.R;

// 主题歌曲加载失败
class ThemeErrorListener implements Response.ErrorListener {
	private final NewPlayerActivity activity;

	ThemeErrorListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onErrorResponse(VolleyError error) {
		if (activity.loadThemeDialog != null) {
			activity.loadThemeDialog.dismiss();
		}
		activity.showToast(activity.getString(R.string.load_failed));
	}
}
