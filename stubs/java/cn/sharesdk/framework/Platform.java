// Stand-in for a ShareSDK platform: no client app of any channel is here, so share() writes the params it was given
// to the log under the tag ShareSDK and reports completion to its listener.
package cn.sharesdk.framework;

import java.util.HashMap;

import android.util.Log;

public class Platform {
	public static final int SHARE_MUSIC = 5;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	public Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		Log.i("ShareSDK", name + " title=" + params.title + " text=" + params.text + " url=" + params.url + " music=" + params.musicUrl);
		// Completion comes at once, with an empty map and never onError or onCancel; ShareSDK
		// reports only after the channel's client has handled the share.
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap());
		}
	}

	public static class ShareParams {
		String title;
		String text;
		String imageUrl;
		String musicUrl;
		String url;
		int shareType;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setMusicUrl(String musicUrl) {
			this.musicUrl = musicUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
