/*
 * Builds every server call from one base URL string resource. Each request method turns its
 * arguments into a path with a query string, or into a form map for POST. send then wraps the call
 * in a FormRequest, tags it, adds it to the application queue and returns it. Responses reach the
 * given listeners as strings, and parseList turns a JSON array into objects.
 */
package com.tortemex.fhdt.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dalbeto.android.R;
import com.google.gson.Gson;

// 服务器接口，请求都加上 tag 放入 FMApplication 的队列
public class RequestApi {

	public static String serverUrl(String path) {
		// Plain concatenation with no separator added between the base and the path.
		return FMApplication.getInstance().getString(R.string.server_url) + path;
	}

	private static StringRequest send(int method, String path, HashMap params, Response.Listener listener, Response.ErrorListener errorListener, String tag) {
		StringRequest request = new FormRequest(method, serverUrl(path), params, listener, errorListener);
		FMApplication.getInstance().addToRequestQueue(request, tag);
		// Returned so the caller can keep or cancel it; cancelling by tag through FMApplication
		// works as well.
		return request;
	}

	private static StringRequest get(String path, Response.Listener listener, Response.ErrorListener errorListener, String tag) {
		return send(Request.Method.GET, path, null, listener, errorListener, tag);
	}

	/**
	 * Expects key and value pairs in order, e.g. ("type", "1", "programId", "7") gives two
	 * entries; an odd count reads past the end of the array and throws.
	 */
	private static HashMap params(String... keyValues) {
		HashMap params = new HashMap();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	// JSON 数组转为列表
	public static ArrayList parseList(Object response, Class arrayClass) {
		// Gson parses the string into the given array type, e.g. Music[].class, and copying it
		// into a new ArrayList makes the result resizable, which Arrays.asList alone is not. The
		// response must be a String.
		return new ArrayList(Arrays.asList((Object[]) new Gson().fromJson((String) response, arrayClass)));
	}

	public static StringRequest requestProgramDetail(String id, Response.Listener listener, Response.ErrorListener errorListener, String tag) {
		return get("program/detail?id=" + id, listener, errorListener, tag);
	}

	// loadType "1"：itemid 所在页，"3"：其后一页
	public static StringRequest requestProgramAudios(String loadType, int itemid, int programid, Response.Listener listener, Response.ErrorListener errorListener, String tag) {
		// Query values are joined without encoding, so they must already be valid in a URL.
		return get("program/audios?loadType=" + loadType + "&itemid=" + itemid + "&programid=" + programid, listener, errorListener, tag);
	}

	public static StringRequest requestThemeSongs(int themeid, Response.Listener listener, Response.ErrorListener errorListener, String tag) {
		return get("theme/songs?themeid=" + themeid, listener, errorListener, tag);
	}

	public static StringRequest requestRelPrograms(String audioId, String channelId, String categoryId, Response.Listener listener, Response.ErrorListener errorListener, String tag) {
		return get("program/related?audioId=" + audioId + "&channelId=" + channelId + "&categoryId=" + categoryId, listener, errorListener, tag);
	}

	public static StringRequest requestMusicPrograms(int page, int categoryId, Response.Listener listener, Response.ErrorListener errorListener, String tag) {
		return get("music/scenes?page=" + page + "&categoryId=" + categoryId, listener, errorListener, tag);
	}

	// type "1" 订阅，"0" 取消
	public static StringRequest requestSubscribe(String type, int catelogId, int programId, Response.Listener listener, Response.ErrorListener errorListener, String tag) {
		return send(Request.Method.POST, "program/subscribe", params("type", type, "catelogId", "" + catelogId, "programId", "" + programId), listener,
				errorListener, tag);
	}

	public static StringRequest requestProgramCover(String itemId, Response.Listener listener, Response.ErrorListener errorListener, String tag) {
		return get("cover?itemid=" + itemId, listener, errorListener, tag);
	}

	public static StringRequest requestComments(String url, int page, Response.Listener listener, Response.ErrorListener errorListener, String tag) {
		// The url value is itself a URL, so Uri.encode escapes characters such as ':', '/' and '&'
		// that would otherwise break this query.
		return get("comments?url=" + Uri.encode(url) + "&page=" + page, listener, errorListener, tag);
	}

	public static StringRequest postComment(Response.Listener listener, Response.ErrorListener errorListener, String tag, String userId, String itemId, String content, String token, String type) {
		return send(Request.Method.POST, "comment/post", params("userId", userId, "itemId", itemId, "content", content, "token", token, "type", type), listener,
				errorListener, tag);
	}

	public static StringRequest reportShare(String itemId, String content, String type, String tag) {
		// Both listeners are null, so no caller is told the result.
		return send(Request.Method.POST, "share", params("itemId", itemId, "content", content, "type", type), null, null, tag);
	}

	/**
	 * 评论校验码：节目名与地址的 MD5
	 */
	public static String buildCommentKey(String programName, String programUrl) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((programName + programUrl).getBytes("UTF-8"));
			// BigInteger(1, ...) reads the 16 bytes as a positive number, and %032x pads to 32 hex
			// digits, so a digest that starts with zero bytes keeps its leading zeros.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
