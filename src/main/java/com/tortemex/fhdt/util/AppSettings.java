/*
 * Lazily created single instance with no fields of its own.
 */
package com.tortemex.fhdt.util;

// 应用设置
public class AppSettings {
	private static AppSettings instance;

	public static synchronized AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}
}
