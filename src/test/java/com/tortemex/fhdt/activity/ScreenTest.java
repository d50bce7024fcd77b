package com.tortemex.fhdt.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Map;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import com.dalbeto.android.R;
import com.tortemex.fhdt.db.AudioDao;
import com.tortemex.fhdt.entity.AudioItem;
import com.tortemex.fhdt.entity.Music;
import com.tortemex.fhdt.service.DownloadService;
import com.tortemex.fhdt.util.CollectUtils;
import com.tortemex.fhdt.util.FMApplication;
import com.tortemex.fhdt.util.PlaybackQueue;
import com.tortemex.fhdt.util.SleepTimer;

import cn.sharesdk.framework.Platform;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
	Host host;

	@Before public void server() throws Exception {
		host = new Host();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
	}

	private void openAudios() throws Exception {
		host.open(Host.intent(host.audios(15, 0, 10), 0, "home"));
	}

	private void openSongs() throws Exception {
		host.controller.newIntent(Host.intent(new java.util.ArrayList(), 0, "home").putExtra("music_theme", new com.google.gson.Gson().fromJson("{themeid:7}", com.tortemex.fhdt.entity.Scene.class)));
		Host.idleUntil(() -> PlaybackQueue.getCurrentItem() instanceof Music && host.service.isPlaying());
	}

	private void chooseTimer(int position) {
		host.click(R.id.exit_timer);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		ExitTimerActivity timer = (ExitTimerActivity) Robolectric.buildActivity(ExitTimerActivity.class, intent).setup().get();
		((android.widget.ListView) ((android.view.ViewGroup) timer.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, position, 0);
		assertTrue(timer.isFinishing());
		Host.idle(1000);
	}

	@Test public void sleepTimerCountsDownAndStopsPlayback() throws Exception {
		openAudios();
		chooseTimer(2);
		assertEquals(600000 - 1000, SleepTimer.remaining, 1000);
		assertTrue(host.text(R.id.exit_timer_yes).matches("(10:00|09:5[89])"));
		Host.idle(602000);
		assertFalse(host.service.isPlaying());
		assertEquals("stop", PlaybackQueue.getState());
		assertEquals(View.VISIBLE, host.activity.findViewById(R.id.exit_timer).getVisibility());
		assertEquals(R.drawable.exit_timer, host.drawable(R.id.exit_timer));
		chooseTimer(0);
		assertEquals(0, SleepTimer.duration);
	}

	@Test public void sleepTimerAfterTheCurrentItem() throws Exception {
		openAudios();
		chooseTimer(1);
		assertEquals(R.drawable.exit_timering, host.drawable(R.id.exit_timer));
		Host.idle(Host.AUDIO_MS);
		assertEquals("stop", PlaybackQueue.getState());
		assertEquals(0, PlaybackQueue.getPlayIndex());
		assertEquals(0, SleepTimer.duration);
	}

	@Test public void downloadStoresTheAudioAndTheServiceFetchesIt() throws Exception {
		openAudios();
		host.click(R.id.download);
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		assertTrue(AudioDao.getInstance().contains(1501, "downloaded"));
		assertFalse(host.activity.findViewById(R.id.download).isEnabled());
		assertEquals(R.drawable.download_icon_pressed, host.drawable(R.id.download));
		Intent intent = shadowOf(FMApplication.getInstance()).getNextStartedService();
		while (!intent.getComponent().getClassName().equals(DownloadService.class.getName())) {
			intent = shadowOf(FMApplication.getInstance()).getNextStartedService();
		}
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
		File file = new File(FMApplication.getInstance().getExternalFilesDir("audio"), "1501.mp3");
		String query = "SELECT status FROM audio WHERE file_path = ?";
		Host.idleUntil(() -> {
			android.database.Cursor cursor = AudioDao.getInstance().getReadableDatabase().rawQuery(query, new String[] { file.getPath() });
			boolean done = cursor.moveToFirst() && cursor.getInt(0) == 2;
			cursor.close();
			return done;
		});
		assertEquals(8 * 1024, file.length());
		assertEquals('a', new String(java.nio.file.Files.readAllBytes(file.toPath())).charAt(14));
		host.click(R.id.download);
		assertEquals("该音频已下载", ShadowToast.getTextOfLatestToast());
	}

	@Test public void downloadChecksNetworkCardAndSpace() throws Exception {
		openAudios();
		shadowOf(host.activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		host.click(R.id.download);
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		shadowOf(host.activity.getSystemService(android.net.ConnectivityManager.class)).setDefaultNetworkActive(true);
		shadowOf(host.activity.getSystemService(android.net.ConnectivityManager.class))
				.setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(null, 1, 0, true, android.net.NetworkInfo.State.CONNECTED));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		host.click(R.id.download);
		assertEquals("未找到SD卡", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 0);
		host.click(R.id.download);
		assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 1);
		host.click(R.id.download);
		assertEquals("SD卡空间不足", ShadowToast.getTextOfLatestToast());
		assertFalse(AudioDao.getInstance().contains(1501, "downloaded"));
		openSongs();
		assertFalse(host.activity.findViewById(R.id.download).isEnabled());
		assertEquals(R.drawable.download_icon_unable, host.drawable(R.id.download));
	}

	@Test public void collectTogglesAudioAndMusic() throws Exception {
		openAudios();
		host.click(R.id.collect);
		assertTrue(CollectUtils.isCollected(PlaybackQueue.getCurrentItem()));
		assertEquals(R.drawable.collect_icon_pressed, host.drawable(R.id.collect));
		host.click(R.id.collect);
		assertFalse(CollectUtils.isCollected(PlaybackQueue.getCurrentItem()));
		assertEquals(R.drawable.collect_icon, host.drawable(R.id.collect));
		openSongs();
		host.click(R.id.collect);
		assertTrue(CollectUtils.isCollected(PlaybackQueue.getCurrentItem()));
		assertEquals(R.drawable.collect_icon_pressed, host.drawable(R.id.collect));
	}
}
