/*
 * set stores the duration and a deadline on the elapsed-time clock; each tick recomputes the time
 * left from that deadline.
 */
package com.tortemex.fhdt.util;

import android.os.SystemClock;

// 定时关闭，单位毫秒；AFTER_CURRENT 表示播完当前项停止。PlayerService 每秒计时
public class SleepTimer {
	public static final long AFTER_CURRENT = -1;
	public static long duration;
	public static long remaining;
	private static long endTime;

	public static void set(long millis) {
		duration = millis;
		// AFTER_CURRENT and 0 both leave remaining at 0, so tick never fires for them.
		remaining = millis > 0 ? millis : 0;
		endTime = SystemClock.elapsedRealtime() + remaining;
	}

	// 本次计时结束时返回 true
	public static boolean tick() {
		if (duration <= 0 || remaining <= 0) {
			return false;
		}
		remaining = endTime - SystemClock.elapsedRealtime();
		// Fires only once: after remaining drops to 0 or below, the guard above returns false;
		// e.g. set(1800000) fires on the first tick 30 minutes later.
		return remaining <= 0;
	}
}
