/*
 * Cancelling the related-program loading dialog cancels the activity's relRequest when one is
 * stored.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

// 取消加载相关节目
class LoadRelProgramCancelListener implements DialogInterface.OnCancelListener {
	private final NewPlayerActivity activity;

	LoadRelProgramCancelListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onCancel(DialogInterface dialog) {
		if (activity.relRequest != null) {
			activity.relRequest.cancel();
		}
	}
}
