/*
 * Error callback for a subscribe request. It dismisses the subscribe dialog if present and shows
 * the generic load-failed toast.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalbeto.android.R;

// 订阅失败
class SubscribeErrorListener implements Response.ErrorListener {
	private final NewPlayerActivity activity;

	SubscribeErrorListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onErrorResponse(VolleyError error) {
		if (activity.addSubscribeDialog != null) {
			activity.addSubscribeDialog.dismiss();
		}
		activity.showToast(activity.getString(R.string.load_failed));
	}
}
