package com.tortemex.fhdt.activity;

import android.util.Log;
import com.android.volley.r;

// 登录用户的评论已提交
class CommentPostListener implements r {
	CommentPostListener(NewPlayerActivity activity) {
	}

	@Override public void onResponse(Object response) {
		Log.i("CommentPost", String.valueOf(response));
	}
}
