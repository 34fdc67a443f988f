/*
 * Click listener that simply finishes MyAskActivity.
 */
package com.talsatec.ui.account;

import android.view.View;

class MyAskBackClickListener implements View.OnClickListener {
	
	final MyAskActivity activity;
	
	MyAskBackClickListener(MyAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
