/*
 * Reloads page 1 of the current order type. It resets nextPage so the next load-more asks for page
 * 2, and stamps the list with the refresh time.
 */
package com.talsatec.ui.neworder;

import java.text.SimpleDateFormat;

/**
 * 刷新订单任务
 */
class RefreshOrdersTask implements Runnable {
	RefreshOrdersTask(OrderListFragment orderListFragment){
        this.owner = orderListFragment;
    }

	@Override
	public void run() {
		// Types 0 to 4 map to unpaid, not serviced, in service, completed and closed; any other
		// type skips the request but still resets paging and the time.
		switch (owner.offlineType) {
			case 0:
				//加载订单
				owner.loadUnpaidIfOnline(true, 1);
				break;
			case 1:
				owner.loadNoServiceIfOnline(true, 1);
				break;
			case 2:
				owner.loadServicingIfOnline(true, 1);
				break;
			case 3:
				owner.loadCompleteIfOnline(true, 1);
				break;
			case 4:
				owner.loadClosedIfOnline(true, 1);
				break;
		}

		owner.onLoadComplete();
		//下次加载更多从第二页开始
		owner.nextPage = 2;
		// A time such as 14:05:09 is shown with a space on each side.
		SimpleDateFormat format = new SimpleDateFormat(" HH:mm:ss ");
		java.util.Date curDate = new java.util.Date(System.currentTimeMillis());
		String str = format.format(curDate);
		owner.listView.setRefreshTime(str);
	}

	final OrderListFragment owner;
}
