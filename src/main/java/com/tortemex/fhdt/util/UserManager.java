/*
 * Single lazily created instance that reads the user id and token from UserPreferences under the
 * keys "userid" and "token".
 */
package com.tortemex.fhdt.util;

public class UserManager {
	private static UserManager instance;

	public static synchronized UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	public String getUserId() {
		return UserPreferences.getInstance().getString("userid");
	}

	public String getToken() {
		return UserPreferences.getInstance().getString("token");
	}
}
