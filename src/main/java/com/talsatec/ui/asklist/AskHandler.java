/*
 * Applies a fetched question list to AskListFragment's views on the handler's thread. Message 101
 * carries the fragment's own questions list: an empty list swaps in the empty view with a
 * tap-to-reload listener, otherwise a fresh AskAdapter is built over it and the list scrolls to
 * the top. Message 102 only arms the error view for retry.
 */
package com.talsatec.ui.asklist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talsatec.adapter.AskAdapter;

import java.util.ArrayList;

class AskHandler extends Handler {

	final AskListFragment askFragment;

	AskHandler(AskListFragment askFragment) {
		this.askFragment = askFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 101:
				ArrayList question = (ArrayList) msg.obj;
				if (question.size() <= 0) {
					askFragment.listView.setVisibility(View.GONE);
					askFragment.emptyView.setVisibility(View.VISIBLE);

					askFragment.emptyView.setOnClickListener(new EmptyViewClickListener(this));

				} else {
					// Ends both the pull-to-refresh and load-more indicators before the rows are
					// replaced.
					askFragment.stopLoading();
					askFragment.listView.setVisibility(View.VISIBLE);
					askFragment.emptyView.setVisibility(View.GONE);
					askFragment.listView.requestLayout();
					askFragment.adapter = new AskAdapter(askFragment.getActivity(), question);
					askFragment.listView.setAdapter(askFragment.adapter);
					askFragment.listView.setSelection(0);
					askFragment.listView.setPullRefreshEnable(true);
				}

				break;
			case 102:
				askFragment.errorView.setOnClickListener(new ErrorViewClickListener(this));
				break;
		}

	}

}
