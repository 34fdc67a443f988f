package com.talsatec.ui.asklist;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Main-thread handler: 100 carries a JSON response to parse and append, 101 reports a failed load;
 * arg1 is the category and arg2 the page the request asked for.
 */
class InfoHandler extends Handler {

	final InfoFragment fragment;


	InfoHandler(InfoFragment infoFragment) {
		super();
		fragment = infoFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			// Parses on the main thread; the items are appended, so a refresh depends on the list
			// having been cleared first.
			ArrayList list = (ArrayList) this.fragment.parseInfoList((JSONObject) msg.obj);
			// The target list is the category the request asked for, so a response that arrives
			// after a tab switch still goes to its own list. A page that brought rows becomes the
			// category's page counter; a failed or empty page leaves it for the next load-more.
			switch (msg.arg1) {
			case 0:
				this.fragment.recommendItems.addAll(list);
				if (list.size() > 0) this.fragment.recommendPage = msg.arg2;
				this.fragment.showList(this.fragment.recommendItems, this.fragment.recommendList);
				break;
			case 1:
				this.fragment.newsItems.addAll(list);
				if (list.size() > 0) this.fragment.newsPage = msg.arg2;
				this.fragment.showList(this.fragment.newsItems, this.fragment.newsList);
				break;
			case 2:
				this.fragment.professorItems.addAll(list);
				if (list.size() > 0) this.fragment.professorPage = msg.arg2;
				this.fragment.showList(this.fragment.professorItems, this.fragment.professorList);
				break;
			case 3:
				this.fragment.reportItems.addAll(list);
				if (list.size() > 0) this.fragment.reportPage = msg.arg2;
				this.fragment.showList(this.fragment.reportItems, this.fragment.reportList);
			}
			this.fragment.getHostActivity().dismissLoading();
			this.fragment.errorView.setVisibility(View.GONE);
			this.fragment.finishRefresh();
			break;
		case 101:
			Toast.makeText(this.fragment.getActivity(), "数据加载异常", Toast.LENGTH_SHORT).show();
			// Cancels the last request to stop any late delivery.
			this.fragment.infoRequest.cancel();
			this.fragment.getHostActivity().dismissLoading();
		}
	}
}
