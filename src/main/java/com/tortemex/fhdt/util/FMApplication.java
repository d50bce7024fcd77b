/*
 * Application object that exposes itself statically and owns the single Volley request queue.
 * getInstance returns null until onCreate has run. The queue is created on first use, and
 * cancelPendingRequests skips creating one just to cancel.
 */
package com.tortemex.fhdt.util;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class FMApplication extends Application {
	private static FMApplication instance;
	private RequestQueue requestQueue;

	public static FMApplication getInstance() {
		return instance;
	}

	@Override public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}

	public void addToRequestQueue(Request request, String tag) {
		request.setTag(tag);
		getRequestQueue().add(request);
	}

	public void cancelPendingRequests(String tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}
}
