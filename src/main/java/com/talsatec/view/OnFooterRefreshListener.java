package com.talsatec.view;

/**
 * Called when the footer of a PullToRefreshView has been pulled up far enough to load more.
 */
public interface OnFooterRefreshListener {
	void onFooterRefresh(PullToRefreshView view);
}
