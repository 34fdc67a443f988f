/*
 * Runs after the load-more delay. If fewer items are shown than the page info's total and the
 * network is up, it requests nextPage and advances it. Otherwise it shows a no-more footer when
 * there are over 5 items, or hides the footer.
 */
package com.talsatec.ui.product;

import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.util.NetworkUtils;

class LoadMoreRunnable implements Runnable{

	final SpecialProductActivity activity;

	LoadMoreRunnable(SpecialProductActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.listView.stopLoadMore();
		if (activity.recommendAdapter.getCount() < activity.pageInfo.getTotal()) {
			if (NetworkUtils.isNetworkAvailable(activity)) {
				activity.loadProducts(activity.cityCode, activity.recommendId,
						activity.nextPage, activity.pageSize, 1);
				activity.nextPage = 1 + activity.nextPage;
			} else {
				Toast.makeText(activity, "没有网络了 请检查后重试", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (activity.recommendAdapter.getCount() > 5) {
			activity.showMessage(R.string.no_more_data);
			activity.listView.showNoMoreFooter();
		} else {
			activity.listView.hideFooter();
		}

	
	}

}
