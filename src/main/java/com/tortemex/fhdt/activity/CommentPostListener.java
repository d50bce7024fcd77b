/*
 * Success callback for posting a comment. It only logs the response text, and the activity passed
 * to the constructor is not kept.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import com.android.volley.Response;

// 登录用户的评论已提交
class CommentPostListener implements Response.Listener {
	CommentPostListener(NewPlayerActivity activity) {
	}

	@Override public void onResponse(Object response) {
		Log.i("CommentPost", String.valueOf(response));
	}
}
