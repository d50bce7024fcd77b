/*
 * Reads the url field from the JSON response string and caches it per program in CoverCache. It
 * then asks the activity to show that cover for the same programId.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.google.gson.JsonParser;
import com.tortemex.fhdt.util.CoverCache;

// 节目封面地址：缓存并加载图片
class CoverUrlListener implements Response.Listener {
	private final NewPlayerActivity activity;
	private final int programId;

	CoverUrlListener(NewPlayerActivity activity, int programId) {
		this.activity = activity;
		this.programId = programId;
	}

	@Override public void onResponse(Object response) {
		// The response must be a String holding a JSON object with a url field; any other shape
		// throws here, before anything is cached.
		String url = JsonParser.parseString((String) response).getAsJsonObject().get("url").getAsString();
		CoverCache.getInstance().putCoverUrl(programId, url);
		activity.showCover(url, programId);
	}
}
