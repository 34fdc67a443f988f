/*
 * On click, calls AppManager's navigate with 1; the in-service activity it holds is not used.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

import com.talsatec.app.AppManager;

class OrderServiceClickListener implements View.OnClickListener{
    
    final OrderInServiceActivity activity;

    OrderServiceClickListener(OrderInServiceActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		AppManager.getInstance().navigate(
				1);

	}
}
