/*
 * Runs every second on the service's handler: it stops playback when SleepTimer reports its
 * countdown has ended, and it always reposts itself.
 */
package com.tortemex.fhdt.service;

import com.tortemex.fhdt.util.SleepTimer;

// 每秒计时一次，定时结束时停止播放
class SleepTimerRunnable implements Runnable {
	private final PlayerService service;

	SleepTimerRunnable(PlayerService service) {
		this.service = service;
	}

	@Override public void run() {
		if (SleepTimer.tick()) {
			service.stop();
		}
		service.handler.postDelayed(this, 1000);
	}
}
