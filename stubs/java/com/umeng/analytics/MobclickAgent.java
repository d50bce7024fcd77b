// Stand-in for the Umeng analytics SDK: no analytics service is here, so each call is written to the log under the tag MobclickAgent.
package com.umeng.analytics;

import java.util.Map;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map map) {
		Log.i(TAG, "event " + eventId + " " + map);
	}

	public static void onPageStart(String page) {
		Log.i(TAG, "pageStart " + page);
	}

	public static void onPageEnd(String page) {
		Log.i(TAG, "pageEnd " + page);
	}

	/**
	 * Only logs the context's class name; Umeng uses onResume and onPause to record sessions.
	 */
	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}
}
