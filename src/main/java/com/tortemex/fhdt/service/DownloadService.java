/*
 * Downloads one AudioItem per start intent on the IntentService worker thread, so queued downloads
 * run one after another. The file goes into the app's external "audio" folder, named after the
 * audio id, e.g. id 45 gives 45.mp3, and is copied in 8 KB chunks.
 */
package com.tortemex.fhdt.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import android.app.IntentService;
import android.content.Intent;

import com.tortemex.fhdt.db.AudioDao;
import com.tortemex.fhdt.entity.AudioItem;
import com.tortemex.fhdt.util.download.DownloadConstants;

// 下载 "download_audio" 的音频文件，完成后在 AudioDao 中标记
public class DownloadService extends IntentService {

	public DownloadService() {
		super("DownloadService");
	}

	@Override protected void onHandleIntent(Intent intent) {
		if (intent == null || !DownloadConstants.ACTION_START.equals(intent.getAction())) {
			return;
		}
		AudioItem audioItem = (AudioItem) intent.getSerializableExtra("download_audio");
		File file = new File(getExternalFilesDir("audio"), audioItem.getAudioId() + ".mp3");
		try {
			InputStream in = new URL(audioItem.getPlayUrl()).openStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			// Reached only after the whole body has been copied; on any exception the record keeps
			// its waiting status.
			AudioDao.getInstance().markFinished(audioItem.getAudioId(), file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
