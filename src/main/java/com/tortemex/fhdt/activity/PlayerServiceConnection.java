/*
 * Connects the player screen to PlayerService. On connect it takes the service from the local
 * binder, registers the activity's player listener and then binds the screen to the service. On
 * disconnect it only clears the reference.
 */
package com.tortemex.fhdt.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.tortemex.fhdt.service.PlayerService;

// 绑定播放服务
class PlayerServiceConnection implements ServiceConnection {
	private final NewPlayerActivity activity;

	PlayerServiceConnection(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void onServiceConnected(ComponentName name, IBinder binder) {
		activity.playerService = ((PlayerService.LocalBinder) binder).getService();
		// The listener is registered before bindPlayerService runs, so later buffering and
		// prepared events reach the handler.
		activity.playerService.addPlayerListener(activity.playerListener);
		activity.bindPlayerService();
	}

	@Override public void onServiceDisconnected(ComponentName name) {
		activity.playerService = null;
	}
}
