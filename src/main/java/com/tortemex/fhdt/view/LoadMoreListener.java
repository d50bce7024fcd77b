/*
 * Callback the list view calls once when it is scrolled to its last row.
 */
package com.tortemex.fhdt.view;

public interface LoadMoreListener {
	void onLoadMore();
}
