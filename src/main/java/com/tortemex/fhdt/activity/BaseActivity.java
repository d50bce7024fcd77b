/*
 * Shared base for the app's screens: short toasts, mm:ss time formatting, a connectivity check and
 * ShareSDK sharing. Every shareTo… method goes through the private share helper, which builds the
 * share parameters, looks up the platform by name and starts the share. Each one then reports the
 * share to the server through RequestApi, tagged with the calling activity's simple class name.
 * Result callbacks reach the activity only if the subclass implements PlatformActionListener.
 */
package com.tortemex.fhdt.activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.tortemex.fhdt.util.RequestApi;

// 界面基类：提示、时间格式、网络检查、分享
public class BaseActivity extends FragmentActivity {

	protected void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	// 毫秒显示为 mm:ss
	protected String formatTime(int millis) {
		// Integer division drops the sub-second part, and minutes are not capped at 59. For
		// example, 125999 ms becomes 125 s and then "02:05", while 3,600,000 ms gives "60:00".
		int seconds = millis / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	protected boolean isNetworkAvailable() {
		// A null active network and a network that is not connected both give false.
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private void share(String platformName, String imageUrl, String text, String url) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(text);
		sp.setImageUrl(imageUrl);
		sp.setUrl(url);
		Platform platform = ShareSDK.getPlatform(this, platformName);
		// Activities that do not implement the listener still share, but get no success, failure
		// or cancel callback.
		if (this instanceof PlatformActionListener) {
			platform.setPlatformActionListener((PlatformActionListener) this);
		}
		platform.share(sp);
	}

	protected void shareToSina(String id, int itemType, String imageUrl, String text, String url, String type) {
		// For this platform the link is appended to the text as well as set as the share URL.
		share("SinaWeibo", imageUrl, text + " " + url, url);
		// The report does not depend on any listener result, so it is sent whether or not the
		// share later succeeds.
		reportShare(id, text, type);
	}

	protected void shareToQzone(String id, String programId, int itemType, String imageUrl, String text, String url, String type) {
		share("QZone", imageUrl, text, url);
		reportShare(id, text, type);
	}

	protected void shareToTencentWeibo(String id, String programId, int itemType, String imageUrl, String text, String url, String type) {
		share("TencentWeibo", imageUrl, text + " " + url, url);
		reportShare(id, text, type);
	}

	protected void shareToQQ(String id, String programId, int itemType, String imageUrl, String text, String url, String type) {
		share("QQ", imageUrl, text, url);
		reportShare(id, text, type);
	}

	protected void shareToDouban(String id, int itemType, String imageUrl, String text, String url, String type) {
		share("Douban", imageUrl, text + " " + url, url);
		reportShare(id, text, type);
	}

	protected void reportShare(String itemId, String content, String type) {
		RequestApi.reportShare(itemId, content, type, getClass().getSimpleName());
	}
}
