/*
 * Runs after the list has been laid out. It sets up the list view first and then loads the player
 * content, in that order.
 */
package com.tortemex.fhdt.activity;

// 列表布局完成后：设置列表并加载内容
class ListSetupRunnable implements Runnable {
	private final NewPlayerActivity activity;

	ListSetupRunnable(NewPlayerActivity activity) {
		this.activity = activity;
	}

	@Override public void run() {
		activity.setupListView();
		activity.loadPlayerContent();
	}
}
