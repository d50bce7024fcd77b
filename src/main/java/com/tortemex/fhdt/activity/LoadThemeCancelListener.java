/*
 * Cancelling the theme song dialog cancels every pending request tagged with NewPlayerActivity's
 * simple class name, not only the theme request.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;
import com.tortemex.fhdt.util.FMApplication;

// 取消加载主题歌曲
class LoadThemeCancelListener implements DialogInterface.OnCancelListener {
	private final NewPlayerActivity activity;

	LoadThemeCancelListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onCancel(DialogInterface dialog) {
		// 主题歌曲请求没有单独保存，取消本界面的全部请求
		FMApplication.getInstance().cancelPendingRequests(NewPlayerActivity.class.getSimpleName());
	}
}
