/*
 * Process-wide list of Activity references in the order they were added; removeActivity drops the
 * first matching entry, and an activity added twice appears twice.
 */
package com.tortemex.fhdt.util;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

// 打开着的界面
public class ActivityStack {
	private static ActivityStack instance;
	private final List activities = new ArrayList();

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
