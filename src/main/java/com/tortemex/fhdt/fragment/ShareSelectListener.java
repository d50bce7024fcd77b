/*
 * Implemented by the host activity to receive the chosen share channel.
 */
package com.tortemex.fhdt.fragment;

public interface ShareSelectListener {
	// id 为所选分享渠道的按钮 id
	void onShareChannelSelected(int id);
}
