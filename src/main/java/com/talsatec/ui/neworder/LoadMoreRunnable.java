/*
 * Runs one load-more step for the fragment, choosing the loader by onlineType 0, 1 or 2 and
 * requesting the next page only while the adapter holds fewer items than pageInfo's total. The
 * shared page counter on the fragment advances after every step that found items, whether a
 * request was sent or the end-of-list toast was shown.
 */
package com.talsatec.ui.neworder;

class LoadMoreRunnable implements Runnable {
	final OnlineOrderFragment2 fragment;

	LoadMoreRunnable(OnlineOrderFragment2 onlineOrderFragment2) {
		this.fragment = onlineOrderFragment2;
	}

	@Override
	public void run() {
		switch (this.fragment.onlineType) {
		case 0:
			int count = this.fragment.adapter.getCount();
			// 加载更多内容
			if (count > 0) {
				// Example: with 10 items shown and a total of 25, the current page is requested;
				// with 25 of 25, showEndOfList runs instead.
				if (count < this.fragment.pageInfo.getTotal()) {
					this.fragment.loadNoPaidIfConnected(true, this.fragment.page);
					this.fragment.stopLoading();
				} else {
					this.fragment.showEndOfList();
				}
				this.fragment.page += 1;
			}
			break;
		case 1:
			int actualCount = this.fragment.adapter.getCount();
			// 加载更多内容
			if (actualCount > 0) {
				if (actualCount < this.fragment.pageInfo.getTotal()) {
					this.fragment.loadCompleteIfConnected(true, this.fragment.page);
					this.fragment.stopLoading();
				} else {
					this.fragment.showEndOfList();
				}
				this.fragment.page += 1;
			}
			break;
		case 2:
			int itemCount = this.fragment.adapter.getCount();
			// 加载更多内容
			if (itemCount > 0) {
				if (itemCount < this.fragment.pageInfo.getTotal()) {
					this.fragment.loadCloseIfConnected(true, this.fragment.page);
					this.fragment.stopLoading();
				} else {
					this.fragment.showEndOfList();
				}
				this.fragment.page += 1;
			}
			break;
		}
	}
}
