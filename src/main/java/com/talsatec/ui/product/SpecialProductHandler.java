/*
 * Applies list updates posted to `SpecialProductActivity`. Message 101 builds a new
 * `SpecialAdapter` from the `ArrayList` in `obj` and sets the footer. Message 102 refreshes that
 * adapter and scrolls to the page in `arg1`, so it relies on a 101 having set `recommendAdapter`
 * first.
 */
package com.talsatec.ui.product;

import android.os.Handler;
import android.os.Message;

import com.talsatec.adapter.SpecialAdapter;

import java.util.ArrayList;

/**
 * 专项产品Handler
 * 
 */
class SpecialProductHandler extends Handler {
	final SpecialProductActivity activity;

	SpecialProductHandler(SpecialProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			// 填充信息列表
			ArrayList products = (ArrayList) msg.obj;
			activity.recommendAdapter = new SpecialAdapter(activity, products);
			activity.listView.setAdapter(activity.recommendAdapter);
			// Five or fewer items hide the footer; six or more show it.
			if (activity.recommendAdapter.getCount() <= 5) {
				activity.listView.hideFooter();
			} else {
				activity.listView.showFooter();
			}
			break;
		case 102:
			// 刷新界面列表
			int currentPage = msg.arg1;
			activity.recommendAdapter.notifyDataSetChanged();
			// For example, `arg1` 2 selects row 10, the first row of page 2.
			activity.listView.setSelection(10 * currentPage - 10);
			break;
		default:
			break;
		}
	}
}
