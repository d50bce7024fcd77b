/*
 * Reads programid and isfav from a program detail JSON response. isfav is copied onto the current
 * item only if it is an AudioItem of the same program. The list is then redrawn so the subscribe
 * button label updates.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortemex.fhdt.entity.AudioItem;
import com.tortemex.fhdt.entity.PlayableItem;

// 节目详情：订阅状态
class ProgramDetailListener implements Response.Listener {
	private final NewPlayerActivity activity;

	ProgramDetailListener(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onResponse(Object response) {
		JsonObject detail = JsonParser.parseString((String) response).getAsJsonObject();
		PlayableItem item = activity.getCurrentItem();
		// A late response for a program the user has already left is ignored.
		if (item instanceof AudioItem && ((AudioItem) item).getProgramid() == detail.get("programid").getAsInt()) {
			((AudioItem) item).setIsfav(detail.get("isfav").getAsInt());
			if (activity.listAdapter != null) {
				activity.listAdapter.notifyDataSetChanged();
			}
		}
	}
}
