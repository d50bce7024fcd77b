/*
 * True when Build.MANUFACTURER equals one fixed maker name, ignoring case.
 */
package com.tortemex.fhdt.util;

import android.os.Build;

public class DeviceUtils {
	public static boolean isMeizu() {
		return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
