package com.tortemex.fhdt.util;

import android.content.Context;

/**
 * What sign-in, elsewhere in the app, saved about the user.
 */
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
