// Stand-in: the app's build of Volley names its form-posting string request "h"; this one is the served StringRequest with POST parameters.
package com.android.volley.toolbox;

import java.util.Map;

import com.android.volley.q;
import com.android.volley.r;

public class h extends StringRequest {
	private final Map params;

	public h(int method, String url, Map params, r listener, q errorListener) {
		super(method, url, listener, errorListener);
		this.params = params;
	}

	@Override protected Map getParams() {
		return params;
	}
}
