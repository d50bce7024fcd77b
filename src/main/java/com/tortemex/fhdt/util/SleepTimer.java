package com.tortemex.fhdt.util;

/**
 * 定时关闭. duration and remaining are in milliseconds; AFTER_CURRENT stops playback when the
 * current item ends. PlayerService counts remaining down once a second.
 */
public class SleepTimer {
	public static final long AFTER_CURRENT = -1;
	public static long duration;
	public static long remaining;

	public static void set(long millis) {
		duration = millis;
		remaining = millis > 0 ? millis : 0;
	}

	/**
	 * Returns true when this tick ends the countdown.
	 */
	public static boolean tick(long millis) {
		if (duration <= 0 || remaining <= 0) {
			return false;
		}
		remaining -= millis;
		return remaining <= 0;
	}
}
