/*
 * In-memory map from program id to cover URL that lasts as long as the process; int ids are boxed
 * to Integer keys, and an unknown id returns null.
 */
package com.tortemex.fhdt.util;

import java.util.HashMap;

// 节目封面地址缓存，按节目 id
public class CoverCache {
	private static CoverCache instance;
	private final HashMap coverUrls = new HashMap();

	public static synchronized CoverCache getInstance() {
		if (instance == null) {
			instance = new CoverCache();
		}
		return instance;
	}

	public String getCoverUrl(int programId) {
		return (String) coverUrls.get(programId);
	}

	public void putCoverUrl(int programId, String url) {
		coverUrls.put(programId, url);
	}
}
