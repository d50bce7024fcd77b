/*
 * Sets up each test's environment and drives the player screen. The constructor starts the
 * StubServer, clears static state, registers every served audio and song with the shadow media
 * player and binds PlayerService. open() then launches NewPlayerActivity with an intent() built
 * from audios(). The other methods wait on the main looper, click, scroll and read what the screen
 * and the server show. Construct one per test, before calling open().
 */
package com.tortemex.fhdt.activity;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.dalbeto.android.R;
import com.google.gson.Gson;
import com.tortemex.fhdt.db.AudioDao;
import com.tortemex.fhdt.entity.AudioItem;
import com.tortemex.fhdt.service.PlayerService;
import com.tortemex.fhdt.util.CoverCache;
import com.tortemex.fhdt.util.FMApplication;
import com.tortemex.fhdt.util.PlaybackQueue;
import com.tortemex.fhdt.util.SleepTimer;
import com.tortemex.fhdt.view.PinnedSectionListView;

import stubserver.StubServer;

// The host's part, as the device and the app's other screens do it: the server stand-in, the media player's view of
// the server's audio, the player service's binding and the intent.
public class Host {
	/**
	 * Every registered audio lasts 180000 ms, shown as 03:00.
	 */
	public static final int AUDIO_MS = 180000;
	public StubServer server;
	public PlayerService service;
	public ActivityController controller;
	public NewPlayerActivity activity;

	public Host() throws Exception {
		FMApplication app = FMApplication.getInstance();
		server = StubServer.start(app.getString(R.string.server_url), new File("stubs/server/data.json"));
		// Singletons and the static queue state live as long as the class loader, so they are
		// reset here to keep an earlier test's state out.
		ReflectionHelpers.setStaticField(CoverCache.class, "instance", null);
		ReflectionHelpers.setStaticField(AudioDao.class, "instance", null);
		PlaybackQueue.setPlayList(null);
		PlaybackQueue.setState("stop");
		SleepTimer.set(0);
		List media = new ArrayList();
		for (int id : new int[] { 15, 16, 17 }) {
			media.addAll(server.audios(id));
		}
		media.addAll(server.songs(7));
		media.addAll(server.songs(8));
		for (Object item : media) {
			// Songs carry their address under url, and audios carry it under playUrl.
			Object url = ((Map) item).containsKey("url") ? ((Map) item).get("url") : ((Map) item).get("playUrl");
			// Each source finishes preparing after 100 ms and plays for AUDIO_MS.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) url), new ShadowMediaPlayer.MediaInfo(AUDIO_MS, 100));
		}
		service = Robolectric.setupService(PlayerService.class);
		// Binding to PlayerService from the app returns this instance's binder, so the screen and
		// the tests share one service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(null));
	}

	// AudioItems of a programme as the server sends them
	public ArrayList audios(int programid, int from, int to) {
		Gson gson = new Gson();
		ArrayList list = new ArrayList();
		// subList's end is exclusive, so audios(15, 0, 3) gives the first three; each map is
		// passed through JSON to become an AudioItem.
		for (Object audio : server.audios(programid).subList(from, to)) {
			list.add(gson.fromJson(gson.toJson(audio), AudioItem.class));
		}
		return list;
	}

	public static Intent intent(List playList, int index, String source) {
		return new Intent(FMApplication.getInstance(), NewPlayerActivity.class).putExtra("play_list", (Serializable) playList).putExtra("play_index", index)
				.putExtra("source", source).putExtra("needLoadPlayList", true).putExtra("category", "节目").putExtra("subcategory", "文学");
	}

	public NewPlayerActivity open(Intent intent) throws Exception {
		controller = Robolectric.buildActivity(NewPlayerActivity.class, intent).setup();
		activity = (NewPlayerActivity) controller.get();
		// Waits until playback has begun and the list adapter exists.
		idleUntil(() -> service.isPlaying() && activity.listAdapter != null);
		return activity;
	}

	// Runs the main looper, letting time pass, until the condition holds
	public static void idleUntil(Callable condition) throws Exception {
		// Runs up to 1000 rounds of 10 ms looper time and 10 ms of real sleep, about ten seconds
		// of each; the sleep lets work on other threads finish. Any result other than Boolean.TRUE
		// counts as false.
		for (int i = 0; i < 1000; i++) {
			idle(10);
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	public static void idle(long millis) {
		// Moves the paused main looper's clock forward, running every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public int drawable(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	// Clicks a view of the screen or of the list's first rows
	public void click(int id) {
		View view = activity.findViewById(id);
		// The adapter builds fresh rows here, not the ones on screen; if none of the first five
		// has the id, view stays null and performClick throws.
		for (int i = 0; view == null && i < 5; i++) {
			view = activity.listAdapter.getView(i, null, list()).findViewById(id);
		}
		view.performClick();
		idle(0);
	}

	public ListView list() {
		return (ListView) activity.findViewById(R.id.main_list);
	}

	// Scrolls the list to its end, as a user does, and lets the load-more run
	public void scrollToEnd() {
		int count = list().getCount();
		((PinnedSectionListView) list()).onScroll(list(), count - 3, 3, count);
		idle(100);
	}

	// How many requests to the server began with prefix
	public int requests(String prefix) {
		return (int) server.requests.stream().filter(r -> ((String) r).startsWith(prefix)).count();
	}

	// The list's rows below the tabs, as shown
	public List rows() {
		List rows = new ArrayList();
		// Positions 0 to 3 are the screen's head rows; a row without item_title, such as the
		// comment input, shows as (input).
		for (int i = 4; i < activity.listAdapter.getCount(); i++) {
			TextView title = (TextView) activity.listAdapter.getView(i, null, list()).findViewById(R.id.item_title);
			rows.add(title == null ? "(input)" : title.getText().toString());
		}
		return rows;
	}
}
