/*
 * Static play list, index, type and state shared across the process with PlayerService. Indices
 * are not checked when written; getCurrentItem returns null when the list is null or empty or the
 * index falls outside it, e.g. index 3 of a 3-item list.
 */
package com.tortemex.fhdt.util;

import java.util.List;

import com.tortemex.fhdt.entity.PlayableItem;

// 播放器界面与 PlayerService 共用的播放列表；state 为 "play"、"pause" 或 "stop"
public class PlaybackQueue {
	private static List playList;
	private static int playIndex;
	private static int playType;
	private static String state = "stop";

	public static boolean isActive() {
		return playList != null && playList.size() > 0;
	}

	public static PlayableItem getCurrentItem() {
		if (isActive() && playIndex >= 0 && playIndex < playList.size()) {
			return (PlayableItem) playList.get(playIndex);
		}
		return null;
	}

	public static List getPlayList() {
		return playList;
	}

	public static void setPlayList(List list) {
		playList = list;
	}

	public static int getPlayIndex() {
		return playIndex;
	}

	public static void setPlayIndex(int index) {
		playIndex = index;
	}

	public static int getPlayType() {
		return playType;
	}

	public static void setPlayType(int type) {
		playType = type;
	}

	public static String getState() {
		return state;
	}

	public static void setState(String newState) {
		state = newState;
	}
}
