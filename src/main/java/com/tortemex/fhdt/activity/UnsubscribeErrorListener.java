/*
 * Handles a failed unsubscribe request by closing the unsubscribe dialog if one is showing and
 * showing the load-failed text as a toast; the item's isfav flag is left as it was.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalbeto.android.R;

// 取消订阅失败
class UnsubscribeErrorListener implements Response.ErrorListener {
	private final NewPlayerActivity activity;

	UnsubscribeErrorListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onErrorResponse(VolleyError error) {
		if (activity.deleteSubscribeDialog != null) {
			activity.deleteSubscribeDialog.dismiss();
		}
		activity.showToast(activity.getString(R.string.load_failed));
	}
}
