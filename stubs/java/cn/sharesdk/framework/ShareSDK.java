// Stand-in for ShareSDK's entry point: one Platform (see there) per name.
package cn.sharesdk.framework;

import java.util.HashMap;

import android.content.Context;

public class ShareSDK {
	private static final HashMap platforms = new HashMap();

	/**
	 * Does nothing here, while ShareSDK's initSDK initialises the SDK.
	 */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		Platform platform = (Platform) platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}
}
