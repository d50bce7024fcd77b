/*
 * Error callback for the cover URL request. It only logs the error at warning level and changes
 * nothing on screen.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import com.android.volley.Response;
import com.android.volley.VolleyError;

// 封面地址获取失败
class CoverUrlErrorListener implements Response.ErrorListener {
	CoverUrlErrorListener(NewPlayerActivity activity) {
	}

	@Override public void onErrorResponse(VolleyError error) {
		// 没有封面时保留默认背景
		Log.w("Cover", String.valueOf(error));
	}
}
