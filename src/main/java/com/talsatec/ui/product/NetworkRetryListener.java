/*
 * Retries the first load when the network-error view is tapped. With no network the tap does
 * nothing and the error view stays; otherwise the current page is requested and the list shown
 * again.
 */
package com.talsatec.ui.product;

import android.view.View;
import android.view.View.OnClickListener;

import com.talsatec.util.NetworkUtils;

class NetworkRetryListener implements OnClickListener {

	final SpecialProductActivity activity;

	NetworkRetryListener(SpecialProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (NetworkUtils.isNetworkAvailable(activity)) {
			activity.loadProducts(activity.cityCode, activity.recommendId,
					activity.currPage, activity.pageSize, 0);
			activity.networkErrorView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		}
	}

}
