/*
 * Handles the result message of PublishCommentTask on the player screen. On SUCCESS, the pending
 * comment goes to the top of the list and the input is cleared. Any other result shows the
 * comment-failed toast.
 */
package com.tortemex.fhdt.activity;

import android.os.Handler;
import android.os.Message;
import com.dalbeto.android.R;
import com.tortemex.fhdt.util.PublishCommentTask;

// 评论发表结果
class CommentPublishCallback implements Handler.Callback {
	private final NewPlayerActivity activity;

	CommentPublishCallback(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public boolean handleMessage(Message msg) {
		if (msg.what == PublishCommentTask.SUCCESS) {
			// 待审核的评论显示在最前，不计入分页
			activity.commentList.add(0, activity.pendingComment);
			// CommentsListener removes everything in hiddenComments before computing lastCount, so
			// this entry never shifts the paging count.
			activity.hiddenComments.add(activity.pendingComment);
			activity.commentInput.setText("");
			activity.refreshCommentList();
		} else {
			activity.showToast(activity.getString(R.string.comment_failed));
		}
		// Returning true marks the message as handled for every result code.
		return true;
	}
}
