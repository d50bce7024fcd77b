/*
 * Robolectric tests of the player screen's side features: the sleep timer, downloads and their
 * checks, collecting, comments and replies, sharing, leaving the screen, and the options menu for
 * one manufacturer. Before each test a fresh Host is made and external storage is mounted with 100
 * available blocks. openAudios() opens ten audios of programme 15, and openSongs() switches the
 * same screen to theme 7's songs through a new intent.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import com.dalbeto.android.R;
import com.google.gson.Gson;
import com.tortemex.fhdt.db.AudioDao;
import com.tortemex.fhdt.entity.AudioItem;
import com.tortemex.fhdt.entity.Music;
import com.tortemex.fhdt.entity.Scene;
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
		// A new intent with an empty playlist and a theme reloads the screen with that theme's
		// songs; the wait ends when a Music item is playing.
		host.controller.newIntent(Host.intent(new ArrayList(), 0, "home").putExtra("music_theme", new Gson().fromJson("{themeid:7}", Scene.class)));
		Host.idleUntil(() -> PlaybackQueue.getCurrentItem() instanceof Music && host.service.isPlaying());
	}

	private void chooseTimer(int position) {
		host.click(R.id.exit_timer);
		// The timer screen is started by intent, so it is built from that intent; the row tapped
		// in its only list sets the timer, and the screen must then finish.
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		ExitTimerActivity timer = (ExitTimerActivity) Robolectric.buildActivity(ExitTimerActivity.class, intent).setup().get();
		((ListView) ((ViewGroup) timer.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, position, 0);
		assertTrue(timer.isFinishing());
		Host.idle(1000);
	}

	@Test public void sleepTimerCountsDownAndStopsPlayback() throws Exception {
		openAudios();
		chooseTimer(2);
		// Row 2 sets ten minutes, 600000 ms; after the one second chooseTimer idles, about 599000
		// ms remain.
		assertEquals(600000 - 1000, SleepTimer.remaining, 1000);
		assertTrue(host.text(R.id.exit_timer_yes).matches("(10:00|09:5[89])"));
		// 602 s is past the ten minutes, so playback has stopped and the icon shows no timer.
		Host.idle(602000);
		assertFalse(host.service.isPlaying());
		assertEquals("stop", PlaybackQueue.getState());
		assertEquals(View.VISIBLE, host.activity.findViewById(R.id.exit_timer).getVisibility());
		assertEquals(R.drawable.exit_timer, host.drawable(R.id.exit_timer));
		// Row 0 clears the timer.
		chooseTimer(0);
		assertEquals(0, SleepTimer.duration);
	}

	@Test public void sleepTimerAfterTheCurrentItem() throws Exception {
		openAudios();
		// Row 1 stops playback at the end of the current item: after AUDIO_MS the state is stop
		// and the index is still 0, not the next item.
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
		// The click records audio 1501 as downloaded before any data arrives, and it disables the
		// button.
		assertTrue(AudioDao.getInstance().contains(1501, "downloaded"));
		assertFalse(host.activity.findViewById(R.id.download).isEnabled());
		assertEquals(R.drawable.download_icon_pressed, host.drawable(R.id.download));
		Intent intent = shadowOf(FMApplication.getInstance()).getNextStartedService();
		// Other services, such as the player, may have been started first; they are skipped until
		// DownloadService's intent comes up.
		while (!intent.getComponent().getClassName().equals(DownloadService.class.getName())) {
			intent = shadowOf(FMApplication.getInstance()).getNextStartedService();
		}
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
		File file = new File(FMApplication.getInstance().getExternalFilesDir("audio"), "1501.mp3");
		String query = "SELECT status FROM audio WHERE file_path = ?";
		// Polls the audio table until the file's row reaches status 2, the finished status in
		// DownloadConstants.
		Host.idleUntil(() -> {
			Cursor cursor = AudioDao.getInstance().getReadableDatabase().rawQuery(query, new String[] { file.getPath() });
			boolean done = cursor.moveToFirst() && cursor.getInt(0) == 2;
			cursor.close();
			return done;
		});
		// The file holds the 8 KiB the server sends.
		assertEquals(8 * 1024, file.length());
		assertEquals('a', new String(Files.readAllBytes(file.toPath())).charAt(14));
		// A second click finds the download already done and only shows a toast.
		host.click(R.id.download);
		assertEquals("该音频已下载", ShadowToast.getTextOfLatestToast());
	}

	@Test public void downloadChecksNetworkCardAndSpace() throws Exception {
		openAudios();
		ConnectivityManager connectivity = host.activity.getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// The checks run in order (network, then card, then space), so each step restores the
		// condition before it in order to reach the next one.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		host.click(R.id.download);
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		host.click(R.id.download);
		assertEquals("未找到SD卡", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Zero available blocks gives one toast and one block gives another; neither attempt
		// stores a download.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 0);
		host.click(R.id.download);
		assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 1);
		host.click(R.id.download);
		assertEquals("SD卡空间不足", ShadowToast.getTextOfLatestToast());
		assertFalse(AudioDao.getInstance().contains(1501, "downloaded"));
		openSongs();
		// Songs cannot be downloaded: the button is disabled and shows its unable icon.
		assertFalse(host.activity.findViewById(R.id.download).isEnabled());
		assertEquals(R.drawable.download_icon_unable, host.drawable(R.id.download));
	}

	@Test public void collectTogglesAudioAndMusic() throws Exception {
		openAudios();
		host.click(R.id.collect);
		// Collecting toggles on each click and the icon follows; songs can be collected just as
		// audios can.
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

	private void openComments() throws Exception {
		openAudios();
		host.click(R.id.radio_comment);
		// Waits for the first page of 10 comments.
		Host.idleUntil(() -> host.activity.commentList.size() == 10);
	}

	@Test public void commentsLoadAndPageUntilExhausted() throws Exception {
		openComments();
		// There are 11 rows: one non-comment row first, then the 10 comments, so the first comment
		// is at index 1.
		assertEquals(11, host.rows().size());
		assertEquals("听友1：第1条评论", host.rows().get(1));
		host.scrollToEnd();
		// The second page brings 5 more, yet unlike the programme list a short page does not end
		// comment paging: page 3 is still requested, and after it page 4 is not.
		Host.idleUntil(() -> host.activity.commentList.size() == 15);
		host.scrollToEnd();
		Host.idleUntil(() -> host.server.requests.contains("comments?url=http%3A%2F%2Fshare.example%2Faudio%2F1501&page=3"));
		Host.idle(500);
		host.scrollToEnd();
		assertFalse(host.server.requests.contains("comments?url=http%3A%2F%2Fshare.example%2Faudio%2F1501&page=4"));
	}

	@Test public void anEmptyFirstPageIsExhausted() throws Exception {
		host.open(Host.intent(host.audios(16, 0, 1), 0, "home"));
		host.click(R.id.radio_comment);
		Host.idleUntil(() -> host.activity.tabIndex == 2);
		host.scrollToEnd();
		// Programme 16's first comment page is empty, so scrolling requests no second page.
		assertEquals(1, host.requests("comments"));
	}

	@Test public void postingAndReplyingToComments() throws Exception {
		openComments();
		host.click(R.id.comment_submit);
		// Submitting an empty input only shows a toast.
		assertEquals("请填写评论内容！", ShadowToast.getTextOfLatestToast());
		host.activity.commentInput.setText("好听");
		host.click(R.id.comment_submit);
		Host.idleUntil(() -> host.activity.commentList.size() == 11);
		assertEquals("好听", host.rows().get(1));
		assertEquals("好听", ((Map) host.server.published.get(0)).get("content"));
		assertEquals("", host.activity.commentInput.getText().toString());
		// With no user id in the preferences, the comment is only published and nothing is added
		// to posted.
		assertTrue(host.server.posted.isEmpty());
		// Saving userid and token in the "user" preferences, which UserPreferences reads, makes
		// the next submit post as well.
		host.activity.getSharedPreferences("user", 0).edit().putString("userid", "u1").putString("token", "t1").commit();
		// Row 6 holds the first original comment, below the first row and the new comment;
		// replying to it sets the quote id 150101.
		host.activity.listAdapter.getView(6, null, host.list()).findViewById(R.id.reply).performClick();
		host.activity.commentInput.setText("同感");
		host.click(R.id.comment_submit);
		Host.idleUntil(() -> host.server.published.size() == 2 && host.server.posted.size() == 1);
		assertEquals("150101", ((Map) host.server.published.get(1)).get("quoteId"));
		assertEquals("同感", ((Map) host.server.posted.get(0)).get("content"));
		// Submitting the reply clears the reply target.
		assertNull(host.activity.replyTarget);
	}

	@Test public void shareChannelsForAudioAndMusic() throws Exception {
		openAudios();
		host.click(R.id.share);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Picking one channel in the dialog closes it; the other six channels are chosen through
		// onShareChannelSelected.
		dialog.findViewById(R.id.sina).performClick();
		assertFalse(dialog.isShowing());
		int[] channels = { R.id.wx_session, R.id.wx_friends, R.id.qzone, R.id.tx_weibo, R.id.qq, R.id.douban };
		for (int channel : channels) {
			host.activity.onShareChannelSelected(channel);
		}
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		openSongs();
		for (int channel : channels) {
			host.activity.onShareChannelSelected(channel);
		}
		String log = ShadowLog.getLogsForTag("ShareSDK").toString();
		assertTrue(log.contains("SinaWeibo title=null text=我正在听\"夜读 第1集\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 夜读） http://share.example/pp.php?aid=1501&t=p&s=weibo&pf=android&v=1.0&p=2-15-1501"));
		assertTrue(log.contains("WechatMoments title=清晨 歌曲1"));
		assertTrue(log.contains("url=http://share.example/pp.php?t=m&aid=s7-1&s=weixin&pf=android&v=1.0&p=4-7-s7-1"));
		// There are 13 shares: one from the dialog, plus six channels for the audio and six for
		// the song.
		assertEquals(13, ShadowLog.getLogsForTag("ShareSDK").size());
		Host.idleUntil(() -> host.server.shares.size() == 13);
		host.activity.onCancel(null, Platform.ACTION_SHARE);
		Host.idle(0);
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
		host.activity.onError(null, Platform.ACTION_SHARE, new Throwable("无客户端"));
		Host.idle(0);
		assertEquals("分享失败：无客户端", ShadowToast.getTextOfLatestToast());
		// An item without a play address cannot be shared and gives a toast.
		PlaybackQueue.setPlayList(new ArrayList(Arrays.asList(new AudioItem())));
		PlaybackQueue.setPlayIndex(0);
		host.activity.onShareChannelSelected(R.id.wx_session);
		assertEquals("获取播放地址失败", ShadowToast.getTextOfLatestToast());
	}

	@Test public void leavingOpensTheMainScreenOnceFromPushUrlOrNotification() throws Exception {
		String[] sources = { "home", "push", "url", "notification" };
		for (String source : sources) {
			// The notification case runs with source home and fromNotification set.
			Intent intent = Host.intent(host.audios(15, 0, 1), 0, "notification".equals(source) ? "home" : source).putExtra("fromNotification", "notification".equals(source));
			host.open(intent);
			host.activity.onBackPressed();
			assertTrue(host.activity.isFinishing());
			int opened = 0;
			for (Intent started; (started = shadowOf(host.activity).getNextStartedActivity()) != null;) {
				opened += started.getComponent().getClassName().equals(NewMainActivity.class.getName()) ? 1 : 0;
			}
			// Only the home source leaves without opening the main screen; every other case opens
			// it exactly once.
			assertEquals(source, "home".equals(source) ? 0 : 1, opened);
		}
	}

	@Test public void meizuKeepsDownloadLikeAndShareInTheMenu() throws Exception {
		ShadowBuild.setManufacturer("Meizu");
		// Only create() is called, so the options menu can be built before the screen starts.
		host.controller = Robolectric.buildActivity(NewPlayerActivity.class, Host.intent(host.audios(15, 0, 10), 0, "home")).create();
		host.activity = (NewPlayerActivity) host.controller.get();
		Menu menu = new RoboMenu(host.activity);
		assertTrue(host.activity.onCreateOptionsMenu(menu));
		host.controller.start().postCreate(null).resume().visible();
		Host.idleUntil(() -> host.service.isPlaying());
		Host.idle(500);
		assertEquals("夜读 第1集", host.text(R.id.audio_name));
		// For this manufacturer the bottom bar is hidden, and its three buttons sit in the menu as
		// action views.
		assertEquals(View.GONE, host.activity.findViewById(R.id.bottom_view).getVisibility());
		assertEquals(3, menu.size());
		menu.findItem(84).getActionView().findViewById(R.id.collect).performClick();
		assertTrue(CollectUtils.isCollected(PlaybackQueue.getCurrentItem()));
		menu.findItem(82).getActionView().findViewById(R.id.download).performClick();
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		menu.findItem(81).getActionView().findViewById(R.id.share).performClick();
		Host.idle(0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
