package com.talsatec.ui.neworder;

/**
 *各个状态的加载更多订单列表任务
 */
class LoadMoreOrdersTask implements Runnable {
	/**
	 * Loads the next page for the current state while fewer orders are shown than the server
	 * total.
	 */
	LoadMoreOrdersTask(OrderListFragment orderListFragment) {
		this.owner = orderListFragment;
    }

	@Override
	public
	void run() {
		switch (owner.offlineType) {
			case 0://未付款
				int count = owner.orderAdapter.getCount();
				// An empty list never pages, so nextPage stays put until a refresh fills it.
				if (count != 0) {
					if (count < owner.pageInfo.getTotal()) {//加载更多
						owner.loadUnpaidIfOnline(true, owner.nextPage);
						owner.onLoadComplete();
					} else {
						// Once every order is shown the footer reports no more data, though
						// nextPage still goes up.
						owner.showNoMoreData();
					}
					// Increases after every attempt, so the page number follows the number of
					// load-more tries.
					owner.nextPage++;
				}
				break;
			case 1:
				count = owner.orderAdapter.getCount();
				if (count != 0) {
					if (count < owner.pageInfo.getTotal()) {//加载更多
						owner.loadNoServiceIfOnline(true, owner.nextPage);
						owner.onLoadComplete();
					} else {
						owner.showNoMoreData();
					}
					owner.nextPage++;
				}
				break;
			case 2:
				count = owner.orderAdapter.getCount();
				if (count > 0) {
					if (count < owner.pageInfo.getTotal()) {//加载更多
						// Here loading is marked complete before the request is sent, the reverse
						// of states 0 and 1.
						owner.onLoadComplete();
						owner.loadServicingIfOnline(true, owner.nextPage);
					} else {
						owner.showNoMoreData();
					}
					owner.nextPage++;
				}
				break;
			case 3:
				count = owner.orderAdapter.getCount();
				if (count > 0) {
					if (count < owner.pageInfo.getTotal()) {//加载更多
						owner.onLoadComplete();
						owner.loadCompleteIfOnline(true, owner.nextPage);
					} else {
						owner.showNoMoreData();
					}
					owner.nextPage++;
				}
				break;
			case 4:
				count = owner.orderAdapter.getCount();
				if (count > 0) {
					if (count < owner.pageInfo.getTotal()) {//加载更多
						owner.onLoadComplete();
						owner.loadClosedIfOnline(true, owner.nextPage);
					} else {
						owner.showNoMoreData();
					}
					owner.nextPage++;
				}
				break;
        }

    }

	final OrderListFragment owner;
}
