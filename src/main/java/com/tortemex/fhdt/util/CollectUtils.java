/*
 * Stores a collected flag per item in the "collect" preferences, keyed by class name plus collect
 * id, e.g. "Music_123" or "AudioItem_45", so equal ids of different types stay apart.
 */
package com.tortemex.fhdt.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortemex.fhdt.entity.PlayableItem;

// 收藏状态，按类型和 id 保存
public class CollectUtils {
	private static SharedPreferences preferences() {
		return FMApplication.getInstance().getSharedPreferences("collect", Context.MODE_PRIVATE);
	}

	private static String key(PlayableItem item) {
		return item.getClass().getSimpleName() + "_" + item.getCollectItemid();
	}

	public static boolean isCollected(PlayableItem item) {
		return preferences().getBoolean(key(item), false);
	}

	public static void toggleCollect(PlayableItem item) {
		// Reads the current flag, writes its negation, and commit saves it before returning.
		preferences().edit().putBoolean(key(item), !isCollected(item)).commit();
	}
}
