package com.tortemex.fhdt.util.download;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Free bytes on the external storage.
	 */
	public static long getAvailableSize() {
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}
}
