/*
 * Message handler that applies loading results to MyAskActivity's views. Message 101 carries the
 * question list, 102 signals a load failure, and 103 refreshes the list and scrolls to the start
 * of a newly loaded page.
 */
package com.talsatec.ui.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talsatec.activity.R;
import com.talsatec.adapter.MyAskAdapter;

import java.util.ArrayList;

class MyAskHandler extends Handler {
	
	final MyAskActivity activity;
	
	MyAskHandler(MyAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			ArrayList questions = (ArrayList) msg.obj;

			// An empty list shows the empty layout and creates no adapter.
			if(questions.size() <= 0) {
				//没有提问记录，显示空记录页面
				activity.listView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.emptyTipText.setText(R.string.ask_submit_toast_text);
			} else {
				activity.adapter = new MyAskAdapter(activity, questions);
				activity.listView.setAdapter(activity.adapter);

				// With five or fewer items the footer is hidden.
				if (activity.adapter.getCount() <= 5) {
					activity.listView.hideFooter();
				} else {
					activity.listView.showFooter();
				}
			}
			break;
		case 102:
			//读取数据错误，显示重试页面
			activity.listView.setVisibility(View.GONE);
			activity.dataErrorLayout.setVisibility(View.VISIBLE);
			// The retry listener is given this handler and reaches the activity through it.
			activity.dataErrorLayout.setOnClickListener(new MyAskRetryClickListener(this));
			break;
		case 103:
			// 滚动到新加载页的第一条
			int pageNum = msg.arg1;
			activity.adapter.notifyDataSetChanged();
			// Pages hold 10 rows and start at 1, so page 3 selects position 20, the first row of
			// that page.
			activity.listView.setSelection(pageNum * 10 - 10);
			break;
		default:
			break;
		}
	}
}
