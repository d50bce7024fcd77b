/*
 * Handles one page of comments for the comment URL captured when the request was made. The page is
 * appended to the activity's commentList, and the comments tab is shown.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.tortemex.fhdt.entity.AudioItem;
import com.tortemex.fhdt.entity.Comment;
import com.tortemex.fhdt.entity.PlayableItem;
import com.tortemex.fhdt.util.RequestApi;
import java.util.ArrayList;
import java.util.List;

// 一页评论；换了音频后到达的结果不用
class CommentsListener implements Response.Listener {
	private final NewPlayerActivity activity;
	private final String url;

	CommentsListener(NewPlayerActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override public void onResponse(Object response) {
		if (activity.commentLoadingDialog != null) {
			activity.commentLoadingDialog.dismiss();
		}
		PlayableItem item = activity.getCurrentItem();
		// A response for an audio the user has already left is dropped, so it cannot be mixed into
		// another audio's comments. The dialog is still dismissed above.
		if (!(item instanceof AudioItem) || !url.equals(((AudioItem) item).getCommentUrl())) {
			return;
		}
		activity.tabIndex = 2;
		List shown = new ArrayList(activity.commentList);
		shown.removeAll(activity.hiddenComments);
		// Counts only comments that came from the server. For example, 21 entries of which 1 is a
		// locally added pending comment give a lastCount of 20.
		activity.lastCount = shown.size();
		// The new page is appended after the existing entries, including any pending comments at
		// the top.
		activity.commentList.addAll(RequestApi.parseList(response, Comment[].class));
		activity.refreshCommentList();
	}
}
