/*
 * Robolectric tests of the player controls, on a screen opened before each test with the first
 * three audios of programme 15 and the second one chosen. They cover what opens and plays,
 * analytics logging, cleanup on destroy, play and pause, stepping through the list, seeking,
 * progress with auto-advance, and subscribing.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.android.volley.Request;
import com.dalbeto.android.R;
import com.dalbeto.android.config.ConfigStrings;
import com.tortemex.fhdt.entity.AudioItem;
import com.tortemex.fhdt.util.FMApplication;
import com.tortemex.fhdt.util.PlaybackQueue;
import com.tortemex.fhdt.util.RequestApi;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	Host host;

	@Before public void open() throws Exception {
		host = new Host();
		host.open(Host.intent(host.audios(15, 0, 3), 1, "home"));
	}

	@Test public void opensAndPlaysTheChosenItem() {
		assertEquals(1, PlaybackQueue.getPlayIndex());
		assertTrue(host.service.isPlaying());
		assertEquals("夜读 第2集", host.text(R.id.audio_name));
		assertTrue(host.activity.findViewById(R.id.download).isEnabled());
		assertEquals(R.drawable.collect_icon, host.drawable(R.id.collect));
		assertNotNull(ConfigStrings.stringA);
	}

	@Test public void reportsPagesAndEventsToAnalytics() {
		host.controller.pause();
		String log = ShadowLog.getLogsForTag("MobclickAgent").toString();
		// The log must hold a page start, a page end, the play event and the source label used for
		// home.
		assertTrue(log, log.contains("pageStart 播放页") && log.contains("pageEnd 播放页") && log.contains("event vodPalyer") && log.contains("source=首页"));
	}

	@Test public void destroyCancelsRequestsAndUnbinds() {
		// A request tagged with the activity's simple name must be cancelled when the activity is
		// destroyed.
		Request request = RequestApi.requestMusicPrograms(1, 4, null, null, NewPlayerActivity.class.getSimpleName());
		host.controller.pause().stop().destroy();
		assertTrue(request.isCanceled());
		assertEquals(1, shadowOf(FMApplication.getInstance()).getUnboundServiceConnections().size());
		assertNull(host.activity.playerService);
	}

	@Test public void pauseResumeAndRestartFromStop() throws Exception {
		host.click(R.id.playorpause);
		assertEquals("pause", PlaybackQueue.getState());
		assertFalse(host.service.isPlaying());
		assertEquals(R.drawable.ic_play_nor, shadowOf(host.activity.playPauseButton.getDrawable()).getCreatedFromResId());
		host.click(R.id.playorpause);
		assertEquals("play", PlaybackQueue.getState());
		assertTrue(host.service.isPlaying());
		// After the service is stopped from outside, pressing play starts the same item, index 1,
		// again.
		host.service.stop();
		host.click(R.id.playorpause);
		Host.idleUntil(() -> host.service.isPlaying());
		assertEquals(1, PlaybackQueue.getPlayIndex());
	}

	@Test public void nextAndPreviousWithToastsAtTheEnds() throws Exception {
		host.click(R.id.to_next);
		// Switching items needs looper time; at index 2 next only shows a toast, and at index 0
		// previous does the same.
		Host.idle(500);
		assertEquals(2, PlaybackQueue.getPlayIndex());
		assertEquals("夜读 第3集", host.text(R.id.audio_name));
		host.click(R.id.to_next);
		assertEquals("已经是最后一个了", ShadowToast.getTextOfLatestToast());
		host.click(R.id.to_pervious);
		host.click(R.id.to_pervious);
		Host.idle(500);
		assertEquals(0, PlaybackQueue.getPlayIndex());
		host.click(R.id.to_pervious);
		assertEquals("已经是第一个了", ShadowToast.getTextOfLatestToast());
	}

	@Test public void seekButtonsAndSeekBar() {
		Host.idle(20000);
		int position = host.service.getPosition();
		host.click(R.id.forward_15);
		// About 20000 ms have played: forward makes 35000 and two backs make 5000; a third back
		// would give -10000, so the position stops at 0.
		assertEquals(position + 15000, host.service.getPosition());
		host.click(R.id.back_15);
		host.click(R.id.back_15);
		assertEquals(position - 15000, host.service.getPosition());
		host.click(R.id.back_15);
		assertEquals(0, host.service.getPosition());
		// Seek bar progress is in milliseconds, and the seek happens when tracking stops.
		host.activity.seekBar.setProgress(100000);
		shadowOf(host.activity.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(host.activity.seekBar);
		Host.idle(0);
		assertEquals(100000, host.service.getPosition());
	}

	@Test public void progressFollowsTheServiceAndTheNextItemPlaysAtTheEnd() throws Exception {
		Host.idle(65000);
		host.click(R.id.playorpause);
		Host.idle(1000);
		String time = host.activity.currentTimeView.getText().toString();
		// 65 s minus the 100 ms preparation shows as 01:04 or 01:05.
		assertTrue(time, time.matches("01:0[45]"));
		assertEquals("03:00", host.activity.totalTimeView.getText().toString());
		Host.idle(10000);
		// While playback is paused, the shown time does not move.
		assertEquals(time, host.activity.currentTimeView.getText().toString());
		host.click(R.id.playorpause);
		// 116000 ms more brings the 180000 ms item to its end, so the third item starts.
		Host.idle(Host.AUDIO_MS - 64000);
		assertEquals(2, PlaybackQueue.getPlayIndex());
		assertTrue(host.service.isPlaying());
		assertEquals("夜读 第3集", host.text(R.id.audio_name));
	}

	@Test public void subscribeAndUnsubscribeFromTheProgrammeRow() throws Exception {
		host.click(R.id.subscribe_button);
		// The subscribe button lives in a list row; the add dialog shows until the server records
		// programme 15, and then the item's isfav is 1.
		assertSame(host.activity.addSubscribeDialog, ShadowDialog.getLatestDialog());
		Host.idleUntil(() -> !host.activity.addSubscribeDialog.isShowing() && host.server.subscribed.contains(15));
		assertEquals(1, ((AudioItem) PlaybackQueue.getCurrentItem()).getIsfav());
		host.click(R.id.subscribe_button);
		assertSame(host.activity.deleteSubscribeDialog, ShadowDialog.getLatestDialog());
		Host.idleUntil(() -> !host.activity.deleteSubscribeDialog.isShowing() && host.server.subscribed.isEmpty());
		assertEquals(0, ((AudioItem) PlaybackQueue.getCurrentItem()).getIsfav());
	}
}
