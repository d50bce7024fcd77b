/*
 * Robolectric tests of how the player screen loads its content: the playlist page fetched for each
 * source, paging by scrolling, paid items, the programme and scene tabs, reloads on new intents,
 * the cover, and cancelled or failing loads. Each test gets a fresh Host, so the server, the
 * static queue and the player service start clean. List positions from 4 on are the rows under the
 * tabs.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.dalbeto.android.R;
import com.google.gson.Gson;
import com.tortemex.fhdt.entity.AudioItem;
import com.tortemex.fhdt.entity.Scene;
import com.tortemex.fhdt.util.PlaybackQueue;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
	Host host;

	@Before public void server() throws Exception {
		host = new Host();
	}

	@Test public void pushLoadsTheProgrammePageAndPlaysTheItem() throws Exception {
		// audios(15, 22, 23) holds only the 23rd item, id 1523; when it comes from a push, the
		// screen replaces it with the 20-item page that contains it.
		host.open(Host.intent(host.audios(15, 22, 23), 0, "push"));
		assertEquals(20, host.activity.playList.size());
		assertEquals("1523", PlaybackQueue.getCurrentItem().getPlayAudioId());
		assertEquals("夜读 第23集", host.text(R.id.audio_name));
	}

	@Test public void scrollingToTheEndLoadsPagesUntilAShortOne() throws Exception {
		host.open(Host.intent(host.audios(15, 22, 23), 0, "url"));
		host.scrollToEnd();
		Host.idleUntil(() -> host.activity.playList.size() == 25);
		// The next page is requested after the last item of the first page, 1540, and its 5 items
		// bring the list to 25.
		assertTrue(host.server.requests.contains("program/audios?loadType=3&itemid=1540&programid=15"));
		Host.idle(1000);
		host.scrollToEnd();
		host.scrollToEnd();
		// That 5-item page was shorter than 20, so later scrolls request nothing: there are two
		// requests in all, the first page and this one.
		assertEquals(2, host.requests("program/audios"));
	}

	@Test public void paidAudioPlaysOnlyWithATrial() throws Exception {
		host.open(Host.intent(host.audios(16, 0, 3), 2, "home"));
		// Row 5 is the second audio; it is refused with a toast and the playing index stays 2,
		// while row 4 plays index 0.
		host.list().performItemClick(null, 5, 0);
		assertEquals("请先购买", ShadowToast.getTextOfLatestToast());
		assertEquals(2, PlaybackQueue.getPlayIndex());
		host.list().performItemClick(null, 4, 0);
		Host.idleUntil(() -> PlaybackQueue.getPlayIndex() == 0 && host.service.isPlaying());
	}

	@Test public void relatedProgrammeOpensItsDetail() throws Exception {
		host.open(Host.intent(host.audios(15, 0, 1), 0, "home"));
		host.click(R.id.radio_program);
		Host.idleUntil(() -> host.activity.tabIndex == 1);
		// The programme tab lists one related programme, and its row opens that programme's detail
		// screen with id 17 and finishes the player.
		assertEquals(Arrays.asList("历史讲堂"), host.rows());
		host.list().performItemClick(null, 4, 0);
		Intent started = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(ProgramDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(17, started.getIntExtra("ID", 0));
		assertTrue(host.activity.isFinishing());
	}

	@Test public void currentProgrammeRowOpensItsDetail() throws Exception {
		host.open(Host.intent(host.audios(16, 0, 1), 0, "home"));
		// Row 2 sits above the tabs; for programme 16 it opens the story list for the programme's
		// category.
		host.list().performItemClick(null, 2, 0);
		Intent started = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(VoiceStoryActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("有声书", started.getStringExtra("category"));
		assertTrue(host.activity.isFinishing());
	}

	@Test public void musicThemeLoadsItsSongsAndATappedSceneSwitchesToThem() throws Exception {
		// An empty playlist plus a theme makes the screen load theme 7's three songs; on the
		// programme tab, the second scene at row 5 plays theme 8's first song and switches back to
		// the playlist tab.
		Intent intent = Host.intent(new ArrayList(), 0, "home").putExtra("music_theme", new Gson().fromJson("{themeid:7}", Scene.class));
		host.open(intent);
		assertEquals("清晨 歌曲1", host.text(R.id.audio_name));
		assertEquals(3, host.activity.playList.size());
		host.click(R.id.radio_program);
		Host.idleUntil(() -> host.activity.tabIndex == 1);
		assertEquals(Arrays.asList("清晨", "夜晚"), host.rows());
		host.list().performItemClick(null, 5, 0);
		Host.idleUntil(() -> "s8-1".equals(PlaybackQueue.getCurrentItem().getPlayAudioId()) && host.service.isPlaying());
		assertEquals(0, host.activity.tabIndex);
		assertEquals(R.id.radio_play_list, host.activity.tabGroup.getCheckedRadioButtonId());
	}

	@Test public void newIntentReloadsOnlyWithExtras() throws Exception {
		host.open(Host.intent(host.audios(15, 0, 2), 0, "home"));
		// An intent without extras leaves the current item, 1501, playing.
		host.controller.newIntent(new Intent());
		Host.idle(1000);
		assertEquals("1501", PlaybackQueue.getCurrentItem().getPlayAudioId());
		host.controller.newIntent(Host.intent(host.audios(17, 0, 2), 1, "home"));
		Host.idleUntil(() -> "1702".equals(PlaybackQueue.getCurrentItem().getPlayAudioId()) && host.service.isPlaying());
		assertEquals("历史讲堂 第2集", host.text(R.id.audio_name));
	}

	@Test public void coverIsAskedForOncePerProgramme() throws Exception {
		host.open(Host.intent(host.audios(15, 0, 2), 0, "home"));
		// Waits for the 64-pixel cover to replace the default background; the next item of the
		// same programme reuses it, so only one cover request is made.
		Host.idleUntil(() -> host.activity.backgroundBitmap != host.activity.defaultBackground);
		assertEquals(64, host.activity.backgroundBitmap.getWidth());
		assertSame(host.activity.backgroundBitmap, ((BitmapDrawable) host.activity.coverImage.getDrawable()).getBitmap());
		host.click(R.id.to_next);
		Host.idleUntil(() -> "1502".equals(PlaybackQueue.getCurrentItem().getPlayAudioId()) && host.service.isPlaying());
		Host.idle(1000);
		assertEquals(1, host.requests("cover?"));
	}

	@Test public void cancellingDialogsCancelsTheirWorkAndErrorsAreShown() throws Exception {
		// Built without open(), so the playlist dialog is still showing and its request can be
		// cancelled before it completes.
		host.controller = Robolectric.buildActivity(NewPlayerActivity.class, Host.intent(host.audios(15, 0, 1), 0, "push")).setup();
		host.activity = (NewPlayerActivity) host.controller.get();
		host.activity.loadPlaylistDialog.cancel();
		Host.idle(0);
		assertTrue(host.activity.audioRequest.isCanceled());
		AudioItem unknown = new Gson().fromJson("{audioId:9901,itemid:9901,programid:99}", AudioItem.class);
		// Programme 99 is unknown to the server, so the load fails and a toast is shown.
		host.controller.newIntent(Host.intent(new ArrayList(Arrays.asList(unknown)), 0, "push"));
		Host.idleUntil(() -> !host.activity.loadPlaylistDialog.isShowing());
		assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		host.controller.newIntent(Host.intent(host.audios(15, 1, 2), 0, "home"));
		Host.idleUntil(() -> host.activity.bufferingDialog.isShowing());
		// Cancelling the buffering dialog stops playback.
		host.activity.bufferingDialog.cancel();
		Host.idle(1000);
		assertEquals("stop", PlaybackQueue.getState());
		assertFalse(host.service.isPlaying());
	}
}
