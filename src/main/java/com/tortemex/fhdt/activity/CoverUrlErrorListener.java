package com.tortemex.fhdt.activity;

import android.util.Log;
import com.android.volley.VolleyError;
import com.android.volley.q;

// 封面地址获取失败
class CoverUrlErrorListener implements q {
	CoverUrlErrorListener(NewPlayerActivity activity) {
	}

	@Override public void onErrorResponse(VolleyError error) {
		// 没有封面时保留默认背景
		Log.w("Cover", String.valueOf(error));
	}
}
