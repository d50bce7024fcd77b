/*
 * Callbacks that PlayerService sends around each asynchronous prepare of an item.
 */
package com.tortemex.fhdt.service;

public interface PlayerListener {
	// 开始缓冲
	void onBuffering();

	// 缓冲完成，开始播放
	void onPrepared();
}
