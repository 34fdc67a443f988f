/*
 * Retries after a failed request by reloading the activity's current page as a normal load (type
 * 0), without a network check. It then hides the error view and shows the list again.
 */
package com.talsatec.ui.product;

import android.view.View;
import android.view.View.OnClickListener;

class ErrorRetryListener implements OnClickListener{

	 final RecommendListCallback callback;

	ErrorRetryListener(RecommendListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.activity.loadProducts(callback.activity.cityCode,
				callback.activity.recommendId, callback.activity.currPage,
				callback.activity.pageSize, 0);
		callback.activity.errorView.setVisibility(View.GONE);
		callback.activity.listView.setVisibility(View.VISIBLE);
	}

}
