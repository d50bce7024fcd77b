/*
 * Touch listener for comment rows that hides the soft keyboard while the user drags. It uses the
 * comment input's window token.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// 拖动评论时收起键盘
class CommentTouchListener implements View.OnTouchListener {
	private final NewPlayerActivity activity;

	CommentTouchListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public boolean onTouch(View v, MotionEvent event) {
		// commentInput stays null until the input row has been built, so this check avoids a crash
		// before the comments tab has been shown.
		if (event.getAction() == MotionEvent.ACTION_MOVE && activity.commentInput != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and the row still
		// gets its clicks.
		return false;
	}
}
