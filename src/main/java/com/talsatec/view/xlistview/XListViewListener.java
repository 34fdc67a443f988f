package com.talsatec.view.xlistview;

/**
 * Callbacks of an XListView: a pull down past the header asks for a refresh, a pull up past the
 * footer (or a click on it) asks for the next page.
 */
public interface XListViewListener {
	/**
	 * Not called again while a refresh runs, until stopRefresh().
	 */
	void onRefresh();

	/**
	 * Not called again until stopLoadMore().
	 */
	void onLoadMore();
}
