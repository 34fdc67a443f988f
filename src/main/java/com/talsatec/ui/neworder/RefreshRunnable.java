/*
 * Reloads page 1 for the fragment's list type, stops the list indicators, resets the shared page
 * counter to 2 and stamps the list with the current time. The load method only queues the request,
 * so the indicators stop before the response arrives, and any other onlineType skips the request
 * but still does the reset.
 */
package com.talsatec.ui.neworder;

import java.text.SimpleDateFormat;
import java.util.Date;

class RefreshRunnable implements Runnable {
	final OnlineOrderFragment2 fragment;

	RefreshRunnable(OnlineOrderFragment2 onlineOrderFragment2) {
		this.fragment = onlineOrderFragment2;
	}

	@Override
	public void run() {
		switch (this.fragment.onlineType) {
		case 0:
			this.fragment.loadNoPaidIfConnected(true, 1);
			break;
		case 1:
			this.fragment.loadCompleteIfConnected(true, 1);
			break;
		case 2:
			this.fragment.loadCloseIfConnected(true, 1);
			break;
		}

		// 停止刷新和加载
		this.fragment.stopLoading();

		// 加载回来后，将page重新设置为2
		this.fragment.page = 2;
		// 设置刷新时间
		String curtime = new SimpleDateFormat(" HH:mm:ss ")
				.format(new Date(System.currentTimeMillis()));
		this.fragment.listView.setRefreshTime(curtime);
	}
}
