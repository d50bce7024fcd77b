/*
 * Parses the response into RelProgram items and stores them as programList. It then switches to
 * tab 1 and redraws the list.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.tortemex.fhdt.entity.RelProgram;
import com.tortemex.fhdt.util.RequestApi;

// 相关节目
class RelProgramListener implements Response.Listener {
	private final NewPlayerActivity activity;

	RelProgramListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onResponse(Object response) {
		if (activity.loadRelProgramDialog != null) {
			activity.loadRelProgramDialog.dismiss();
		}
		activity.programList = RequestApi.parseList(response, RelProgram[].class);
		activity.tabIndex = 1;
		// listAdapter is used without a check, so it must exist by the time this response arrives.
		activity.listAdapter.notifyDataSetChanged();
	}
}
