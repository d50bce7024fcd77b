/*
 * Error callback for loading related programs. It dismisses the related-program dialog if present
 * and shows the load-failed toast.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalbeto.android.R;

// 相关节目加载失败
class RelProgramErrorListener implements Response.ErrorListener {
	private final NewPlayerActivity activity;

	RelProgramErrorListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onErrorResponse(VolleyError error) {
		if (activity.loadRelProgramDialog != null) {
			activity.loadRelProgramDialog.dismiss();
		}
		activity.showToast(activity.getString(R.string.load_failed));
	}
}
