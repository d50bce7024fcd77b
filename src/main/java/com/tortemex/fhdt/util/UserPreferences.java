/*
 * Reads string values from the private "user" shared preferences through the application instance,
 * giving an empty string when a key is missing.
 */
package com.tortemex.fhdt.util;

import android.content.Context;

// 登录（在应用别处）保存的用户信息
public class UserPreferences {
	private static UserPreferences instance;

	public static synchronized UserPreferences getInstance() {
		if (instance == null) {
			instance = new UserPreferences();
		}
		return instance;
	}

	public String getString(String key) {
		return FMApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).getString(key, "");
	}
}
