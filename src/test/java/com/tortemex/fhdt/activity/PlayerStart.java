/*
 * Opens the player the way the home screen does and prints the title, the elapsed and total time,
 * the service state, the current item and the rows, so they can be read by hand rather than
 * asserted.
 */
package com.tortemex.fhdt.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dalbeto.android.R;
import com.tortemex.fhdt.util.PlaybackQueue;

// The start: opens the player as the home screen does, with two audios of programme 15 and the second chosen, and
// prints what the screen shows. Run with mvn -q test -Dtest=PlayerStart.
@RunWith(RobolectricTestRunner.class)
public class PlayerStart {
	@Test public void start() throws Exception {
		Host host = new Host();
		host.open(Host.intent(host.audios(15, 0, 2), 1, "home"));
		// Three seconds of looper time, so the elapsed time has moved past the start.
		Host.idle(3000);
		System.out.println("audio_name: " + host.text(R.id.audio_name));
		System.out.println("time: " + host.activity.currentTimeView.getText() + " / " + host.activity.totalTimeView.getText());
		System.out.println("service playing: " + host.service.isPlaying() + ", item " + PlaybackQueue.getPlayIndex() + ": " + PlaybackQueue.getCurrentItem().getPlayUrl());
		System.out.println("rows: " + host.rows());
	}
}
