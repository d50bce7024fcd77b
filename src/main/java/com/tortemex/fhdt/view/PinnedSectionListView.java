/*
 * A ListView with a non-selectable loading footer that asks its LoadMoreListener for more rows
 * when the last row comes into view. onScroll sets loading before it calls onLoadMore, so later
 * scroll events do nothing until onLoadMoreComplete or onRefreshComplete clears the flag.
 * setNoMoreItem(true) stops further loads and hides the footer. Clicks on views that use this list
 * as their listener go to the ClickForwardListener, if one is set.
 */
package com.tortemex.fhdt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

// 带“加载更多”的列表：到底部时调用一次 onLoadMore，直到加载完成；行内按钮的点击转给 ClickForwardListener
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
	private final TextView footerView;
	private ClickForwardListener myOnclickListener;
	private LoadMoreListener loadMoreListener;
	/**
	 * Starts true, so no load happens until setNoMoreItem(false) is called.
	 */
	private boolean noMoreItem = true;
	private boolean loading;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = new TextView(context);
		footerView.setText("正在加载……");
		addFooterView(footerView, null, false);
		setOnScrollListener(this);
	}

	public void setMyOnclickListener(ClickForwardListener listener) {
		myOnclickListener = listener;
	}

	public void setOnGetMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setNoMoreItem(boolean noMoreItem) {
		this.noMoreItem = noMoreItem;
		footerView.setVisibility(noMoreItem ? View.GONE : View.VISIBLE);
	}

	public void onRefreshComplete() {
		loading = false;
	}

	public void onLoadMoreComplete() {
		loading = false;
	}

	@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount counts the footer too: with 20 rows plus the footer, a first visible item
		// of 18 plus 3 visible reaches 21 and triggers a load.
		if (!noMoreItem && !loading && loadMoreListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			loadMoreListener.onLoadMore();
		}
	}

	@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override public void onClick(View v) {
		if (myOnclickListener != null) {
			myOnclickListener.myOnClick(v);
		}
	}
}
