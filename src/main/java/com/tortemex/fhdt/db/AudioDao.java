/*
 * Keeps download records in one SQLite table, one row per audio id and operation type. insert adds
 * a row in the waiting state with no file path, DownloadService later calls markFinished with the
 * saved file, and contains lets callers check for an existing row first, since nothing in the
 * table rejects duplicates.
 */
package com.tortemex.fhdt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortemex.fhdt.entity.AudioItem;
import com.tortemex.fhdt.util.FMApplication;
import com.tortemex.fhdt.util.download.DownloadConstants;

// 下载的音频，按音频 id 和操作类型
public class AudioDao extends SQLiteOpenHelper {
	/**
	 * Built on the first getInstance call from the application object, so FMApplication.onCreate
	 * must already have run.
	 */
	private static AudioDao instance;

	private AudioDao(Context context) {
		super(context, "audio.db", null, 1);
	}

	public static synchronized AudioDao getInstance() {
		if (instance == null) {
			instance = new AudioDao(FMApplication.getInstance());
		}
		return instance;
	}

	@Override public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE audio (audio_id INTEGER, operation_type TEXT, audio_name TEXT, play_url TEXT, total_size INTEGER, status INTEGER, file_path TEXT)");
	}

	@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean contains(int audioId, String operationType) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM audio WHERE audio_id = ? AND operation_type = ?",
				new String[] { String.valueOf(audioId), operationType });
		// moveToFirst is true when at least one row matches, so any number of duplicate rows still
		// gives a single true.
		boolean found = cursor.moveToFirst();
		cursor.close();
		return found;
	}

	public void insert(AudioItem audioItem) {
		ContentValues values = new ContentValues();
		values.put("audio_id", audioItem.getAudioId());
		values.put("operation_type", audioItem.getOperationType());
		values.put("audio_name", audioItem.getAudioName());
		values.put("play_url", audioItem.getPlayUrl());
		values.put("total_size", audioItem.getTotalFileSize());
		values.put("status", DownloadConstants.STATUS_WAITING);
		getWritableDatabase().insert("audio", null, values);
	}

	public void markFinished(int audioId, String filePath) {
		ContentValues values = new ContentValues();
		values.put("status", DownloadConstants.STATUS_FINISHED);
		values.put("file_path", filePath);
		// Matches on audio_id alone, so every row for that id, whatever its operation_type,
		// becomes finished with this path.
		getWritableDatabase().update("audio", values, "audio_id = ?", new String[] { String.valueOf(audioId) });
	}
}
