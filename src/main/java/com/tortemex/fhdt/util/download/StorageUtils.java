/*
 * Checks that external storage is mounted and reports its free bytes from StatFs, which is the
 * available blocks times the block size.
 */
package com.tortemex.fhdt.util.download;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// 可用字节数
	public static long getAvailableSize() {
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}
}
