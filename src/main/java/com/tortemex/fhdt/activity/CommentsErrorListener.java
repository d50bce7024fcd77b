/*
 * Error callback for loading a page of comments. It closes the comment loading dialog if one
 * exists, then shows the generic load-failed toast.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalbeto.android.R;

// 评论加载失败
class CommentsErrorListener implements Response.ErrorListener {
	private final NewPlayerActivity activity;

	CommentsErrorListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onErrorResponse(VolleyError error) {
		if (activity.commentLoadingDialog != null) {
			activity.commentLoadingDialog.dismiss();
		}
		activity.showToast(activity.getString(R.string.load_failed));
	}
}
