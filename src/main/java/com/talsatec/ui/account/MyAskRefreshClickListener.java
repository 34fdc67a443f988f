/*
 * Refresh listener for MyAskActivity that hides the network-error layout, shows the list again and
 * reloads with the activity's current page, page size and load mode.
 */
package com.talsatec.ui.account;

import android.view.View;

class MyAskRefreshClickListener implements View.OnClickListener {

	final MyAskActivity activity;
	
	MyAskRefreshClickListener(MyAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//手动刷新的时候显示列表界面，其他隐藏
		activity.listView.setVisibility(View.VISIBLE);
		activity.networkErrorLayout.setVisibility(View.GONE);
		activity.loadQuestions(activity.currentPage, activity.pageSize, activity.loadMode); 
	}
}
