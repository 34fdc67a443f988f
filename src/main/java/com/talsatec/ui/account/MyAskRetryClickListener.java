/*
 * Retry listener that MyAskHandler installs on the data-error layout. It reaches MyAskActivity
 * through the handler, hides that layout, shows the list and reloads with the current page
 * settings.
 */
package com.talsatec.ui.account;

import android.view.View;

class MyAskRetryClickListener implements View.OnClickListener {

final MyAskHandler handler;
	
	MyAskRetryClickListener(MyAskHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(View v) {
		handler.activity.listView.setVisibility(View.VISIBLE);
		handler.activity.dataErrorLayout.setVisibility(View.GONE);
		handler.activity.loadQuestions(handler.activity.currentPage, handler.activity.pageSize, handler.activity.loadMode); 
	}
}
