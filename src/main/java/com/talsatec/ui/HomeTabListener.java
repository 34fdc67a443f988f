/*
 * Maps clicks on four tab views to HomeActivity.switchTab by view id, passing an index from 1 to 4
 * for each tab; clicks from any other view id are ignored.
 */
package com.talsatec.ui;

import android.view.View;

import com.talsatec.activity.R;

class HomeTabListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeTabListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.tab_caishuijei:
				activity.switchTab(1);
				break;
			case R.id.tab_ask:
				activity.switchTab(2);
				break;
			case R.id.tab_info:
				activity.switchTab(3);
				break;
			case R.id.tab_account:
				activity.switchTab(4);
				break;
			default:
				break;
		}
	}
}
