/*
 * Base of everything PlayerService can play. PlayerService writes totalLength from the prepared
 * player's duration, and writes currentPlayPosition on pause, stop, seek and completion. The share
 * URL and collect id default to the play URL and play id unless a subclass overrides them.
 */
package com.tortemex.fhdt.entity;

import java.io.Serializable;

// 播放列表中的一项；时长和播放位置（毫秒）由播放服务记录
public abstract class PlayableItem implements Serializable {
	private int totalLength;
	private int currentPlayPosition;

	public abstract String getPlayAudioId();

	public abstract String getPlayUrl();

	// 分享用的音频地址
	public String getShareUrl() {
		return getPlayUrl();
	}

	public String getCollectItemid() {
		return getPlayAudioId();
	}

	public int getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}

	public int getCurrentPlayPosition() {
		return currentPlayPosition;
	}

	public void setCurrentPlayPosition(int currentPlayPosition) {
		this.currentPlayPosition = currentPlayPosition;
	}
}
