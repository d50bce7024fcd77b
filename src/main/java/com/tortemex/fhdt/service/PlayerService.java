/*
 * Bound service that plays PlaybackQueue's current item with one MediaPlayer. play tells listeners
 * onBuffering, then resets the player and prepares it asynchronously; onPrepared records the
 * duration in the item, starts playback and tells listeners onPrepared. On completion the service
 * moves to the next index or stops. A main-thread handler runs the sleep-timer check every second
 * while the service is alive.
 */
package com.tortemex.fhdt.service;

import java.util.ArrayList;
import java.util.List;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tortemex.fhdt.entity.PlayableItem;
import com.tortemex.fhdt.util.PlaybackQueue;
import com.tortemex.fhdt.util.SleepTimer;

// 播放 PlaybackQueue 的当前项，播完接着播下一项；时长和位置记在项里
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
	private final IBinder binder = new LocalBinder();
	/**
	 * Holds PlayerListener objects; addPlayerListener skips duplicates, so each listener hears
	 * each event once.
	 */
	private final List listeners = new ArrayList();
	final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable sleepTimerTask = new SleepTimerRunnable(this);
	private MediaPlayer mediaPlayer;
	/**
	 * True only between onPrepared and the next play or stop; while it is false, duration and
	 * position read 0 and seeks are ignored.
	 */
	private boolean prepared;
	private String category;
	private String subcategory;
	private String source;
	private boolean needLoadPlayList;
	private int objectId;

	public class LocalBinder extends Binder {
		public PlayerService getService() {
			return PlayerService.this;
		}
	}

	@Override public void onCreate() {
		super.onCreate();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		handler.postDelayed(sleepTimerTask, 1000);
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed; the intent itself
		// is not read.
		return START_STICKY;
	}

	@Override public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override public void onDestroy() {
		handler.removeCallbacks(sleepTimerTask);
		mediaPlayer.release();
		super.onDestroy();
	}

	public void addPlayerListener(PlayerListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removePlayerListener(PlayerListener listener) {
		listeners.remove(listener);
	}

	public void play() {
		PlayableItem item = PlaybackQueue.getCurrentItem();
		if (item == null) {
			return;
		}
		PlaybackQueue.setState("play");
		prepared = false;
		for (int i = 0; i < listeners.size(); i++) {
			((PlayerListener) listeners.get(i)).onBuffering();
		}
		try {
			// reset returns the player to its idle state, the only state in which setDataSource is
			// accepted.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(item.getPlayUrl());
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			stop();
		}
	}

	@Override public void onPrepared(MediaPlayer mp) {
		prepared = true;
		PlaybackQueue.getCurrentItem().setTotalLength(mp.getDuration());
		mp.start();
		for (int i = 0; i < listeners.size(); i++) {
			((PlayerListener) listeners.get(i)).onPrepared();
		}
	}

	@Override public void onCompletion(MediaPlayer mp) {
		savePosition();
		// AFTER_CURRENT is cleared to 0 before stopping, so it does not also cut off the next item
		// that gets played.
		if (SleepTimer.duration == SleepTimer.AFTER_CURRENT) {
			SleepTimer.set(0);
			stop();
		} else if (PlaybackQueue.getPlayIndex() < PlaybackQueue.getPlayList().size() - 1) {
			PlaybackQueue.setPlayIndex(PlaybackQueue.getPlayIndex() + 1);
			play();
		} else {
			stop();
		}
	}

	private void savePosition() {
		PlayableItem item = PlaybackQueue.getCurrentItem();
		if (prepared && item != null) {
			item.setCurrentPlayPosition(mediaPlayer.getCurrentPosition());
		}
	}

	public void stop() {
		// The position is saved before reset, because a reset player no longer reports it.
		savePosition();
		prepared = false;
		mediaPlayer.reset();
		PlaybackQueue.setState("stop");
	}

	public void pause() {
		if (isPlaying()) {
			mediaPlayer.pause();
			savePosition();
			PlaybackQueue.setState("pause");
		}
	}

	// 从暂停处继续；restart 或未准备好时从头播放
	public void resume(boolean restart) {
		// An unprepared player has nothing to resume, so play starts the item again from the
		// beginning.
		if (restart || !prepared) {
			play();
		} else {
			mediaPlayer.start();
			PlaybackQueue.setState("play");
		}
	}

	public boolean isPlaying() {
		return prepared && mediaPlayer.isPlaying();
	}

	public int getDuration() {
		return prepared ? mediaPlayer.getDuration() : 0;
	}

	public int getPosition() {
		return prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	public void seekTo(int position) {
		if (prepared) {
			// Clamped to 0 through the duration; e.g. at 58000 ms in a 60000 ms item,
			// fastForward(5) asks for 63000 and gets 60000, and rewind(15) at 10000 gives 0.
			mediaPlayer.seekTo(Math.max(0, Math.min(position, getDuration())));
			savePosition();
		}
	}

	public void rewind(int seconds) {
		seekTo(getPosition() - seconds * 1000);
	}

	public void fastForward(int seconds) {
		seekTo(getPosition() + seconds * 1000);
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setSubcategory(String subcategory) {
		this.subcategory = subcategory;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public boolean isNeedLoadPlayList() {
		return needLoadPlayList;
	}

	public void setNeedLoadPlayList(boolean needLoadPlayList) {
		this.needLoadPlayList = needLoadPlayList;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}
}
