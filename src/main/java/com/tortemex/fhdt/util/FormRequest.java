/*
 * StringRequest whose getParams returns the map given at construction; Volley sends that map as
 * the form body of POST requests, while RequestApi passes null for GET requests.
 */
package com.tortemex.fhdt.util;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

// 带表单参数的 StringRequest：POST 时发送 params
class FormRequest extends StringRequest {
	private final Map params;

	FormRequest(int method, String url, Map params, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.params = params;
	}

	@Override protected Map getParams() {
		return params;
	}
}
