/*
 * Receives the reply to one loadQuestions call and applies it to AskListFragment. Request type and
 * page number are fixed per request, so each listener knows whether to replace (0) or append (1)
 * and which page to rewind to on failure. Code 0 updates questions; a transport error or any other
 * code hides the list behind errorView with a listener that reloads page 1.
 */
package com.talsatec.ui.asklist;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class QuestionsResponseListener implements ResponseCallback {

	final AskListFragment askFragment;

	private final int requestType;

	private final int pageNumber;

	QuestionsResponseListener(AskListFragment askFragment, int requestType, int pageNumber) {
		this.askFragment = askFragment;
		this.requestType = requestType;
		this.pageNumber = pageNumber;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		// Any transport error hides the list behind the error view. Tapping the view reloads page
		// 1. A failed next page is asked for again by the next load-more.
		askFragment.getHostActivity().dismissLoading();
		if (requestType == 1) askFragment.currentPage = pageNumber;

		askFragment.errorView.setVisibility(View.VISIBLE);

		askFragment.listView.setVisibility(View.GONE);

		askFragment.errorView.setOnClickListener(new ResponseErrorReloadListener(this));

	}

	@Override
	public void onResponse(Object response) {
		org.json.JSONObject object = (JSONObject) response;
		handleResponse(object);
	}

	public void handleResponse(JSONObject object) {

		askFragment.getHostActivity().dismissLoading();

		Logger.logError("ASK_List", "onResponse", object.toString());

		// A reply without a code reads as -1 and goes to the error branch.
		int resultCode = JsonUtils.getInt(object, "code", -1);

		if (resultCode == 0) {

			switch (requestType) {

			case 0:
				// Cleared before parsing so a refresh replaces rather than extends the list; the
				// list itself then goes to AskHandler as message 101, which rebuilds the adapter
				// on the handler's thread.
				askFragment.questions.clear();

				ArrayList questions = askFragment.parseQuestions(object);

				askFragment.questions.addAll(questions);

				Message msg = new Message();

				msg.what = 101;

				msg.obj = askFragment.questions;

				askFragment.handler.sendMessage(msg);

				break;

			case 1:
				ArrayList quest = askFragment.parseQuestions(object);
				askFragment.questions.addAll(quest);
				askFragment.listView.requestLayout();

				askFragment.adapter.notifyDataSetChanged();

				// Scrolls to where the new page starts: page 3 gives 3 * 10 - 10 = 20, the index
				// of its first question.
				askFragment.listView.setSelection(pageNumber * 10 - 10);

				break;

			}

		} else {

			// A rejected next page is rewound just as a transport failure is.
			if (requestType == 1) askFragment.currentPage = pageNumber;
			askFragment.errorView.setVisibility(View.VISIBLE);

			askFragment.listView.setVisibility(View.GONE);

			askFragment.errorView.setOnClickListener(new ResponseErrorRetryListener(this));

		}
	}
}
