/*
 * Volley error callback for posting a comment as a logged-in user. It ignores the error details
 * and shows the generic load-failed toast on the activity.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalbeto.android.R;

// 登录用户的评论提交失败
class CommentPostErrorListener implements Response.ErrorListener {
	private final NewPlayerActivity activity;

	CommentPostErrorListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onErrorResponse(VolleyError error) {
		activity.showToast(activity.getString(R.string.load_failed));
	}
}
