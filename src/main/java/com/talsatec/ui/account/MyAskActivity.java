/*
 * Lists the questions the current user has asked, page by page, in an XListView with pull-to-load
 * on and pull-to-refresh off. initData requests the first page with the stored session id, or
 * shows a network-error view with a click listener. Loading more is posted to a Handler as a
 * MyAskLoadMoreTask. The response listener is built with the activity, load mode and page number.
 * parseQuestions turns each JSON reply into MyAskItem objects appended to itemList and records one
 * MyAskPage per reply in pageHistory.
 */
package com.talsatec.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.MyAskAdapter;
import com.talsatec.model.ask.MyAskItem;
import com.talsatec.model.question.MyAskPage;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.UrlParams;
import com.talsatec.view.xlistview.XListView;
import com.talsatec.view.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAskActivity extends BaseActivity implements XListViewListener {
	XListView listView;
	Intent intent;
	View emptyLayout, networkErrorLayout, dataErrorLayout;
	TextView emptyTipText;
	private TextView titleText;
	private ImageView backButton;
	MyAskAdapter adapter;
	MyAskPage pageInfo;
	/**
	 * Its starting value of 1 is what initData sends as "curr" for the first request.
	 */
	int currentPage = 1;
	int pageSize = 10;
	int loadStep = 2;
	int loadMode = 0;
	/**
	 * Receives one entry per parseQuestions call, including when building the page info failed.
	 */
	private ArrayList pageHistory = new ArrayList();
	ArrayList itemList = new ArrayList();
	Handler handler = new MyAskHandler(this);
	private MyAskItem currentItem;

	/**
	 * Reads data.questions.source from the reply. Any missing level becomes an empty object or
	 * array, so a malformed reply adds no items but still records page info. Each field defaults
	 * to "" when absent. An entry whose getJSONObject throws is skipped with a printed trace while
	 * the rest are kept. Items are appended to itemList rather than replacing it, so the returned
	 * list holds every page parsed so far.
	 */
	ArrayList parseQuestions(JSONObject object) {
		JSONObject dtObject = JsonUtils.getJSONObject(object, "data",
				new JSONObject());
		JSONObject questionsObj = JsonUtils.getJSONObject(dtObject,
				"questions", new JSONObject());
		JSONArray qstArray = JsonUtils.getJSONArray(questionsObj, "source",
				new JSONArray());
		for (int i = 0; i < qstArray.length(); i++) {
			try {
				String id = JsonUtils.getString(qstArray.getJSONObject(i),
						"id", "");
				String userId = JsonUtils.getString(qstArray.getJSONObject(i),
						"userId", "");
				String username = JsonUtils.getString(qstArray.getJSONObject(i),
						"username", "");
				String userHeadImg = JsonUtils.getString(
						qstArray.getJSONObject(i), "userHeadImg", "");
				String title = JsonUtils.getString(qstArray.getJSONObject(i),
						"title", "");
				String content = JsonUtils.getString(qstArray.getJSONObject(i),
						"content", "");
				String status = JsonUtils.getString(qstArray.getJSONObject(i),
						"status", "");
				String bestAnswerId = JsonUtils.getString(
						qstArray.getJSONObject(i), "bestAnswerId", "");
				String categoryId = JsonUtils.getString(
						qstArray.getJSONObject(i), "categoryId", "");
				String createTime = JsonUtils.getString(
						qstArray.getJSONObject(i), "createTime", "");
				String lastAnswer = JsonUtils.getString(
						qstArray.getJSONObject(i), "lastAnswer", "");
				String answerCount = JsonUtils.getString(
						qstArray.getJSONObject(i), "answerCount", "");
				currentItem = new MyAskItem(id, userId, username, userHeadImg,
						title, content, status, bestAnswerId, categoryId,
						createTime, lastAnswer, answerCount);
				itemList.add(currentItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Paging numbers default to 0 when absent. If building MyAskPage throws, the exception is
		// ignored and pageInfo keeps its earlier value, null on the first reply, which is still
		// appended.
		int curr = 0, total = 0, size = 0, pages = 0;
		try {
			curr = JsonUtils.getInt(questionsObj, "curr", 0);
			total = JsonUtils.getInt(questionsObj, "total", 0);
			pages = JsonUtils.getInt(questionsObj, "pages", 0);
			size = JsonUtils.getInt(questionsObj, "size", 0);
			pageInfo = new MyAskPage(itemList, curr, total, pages, size);
		} catch (Exception e) {

		}
		pageHistory.add(pageInfo);
		return itemList;
	}

	/**
	 * The pageSize parameter shadows the field. Example: the first call from initData sends curr=1
	 * and pageSize=10 with the session id, and hands loadMode 0 and startIndex 1 to the listener.
	 */
	void loadQuestions(int startIndex, int pageSize, final int loadMode) {
		String session = SharedPrefsUtils
				.getString(getApplication(), "session");
		Map<String, String> map = new HashMap<String, String>();
		map.put("sessionId", session);
		map.put("curr", String.valueOf(startIndex));
		map.put("pageSize", String.valueOf(pageSize));
		String url = "https://appserver.example/api/question/my-ask" + UrlParams.buildQuery(map);
		ApiRequest request = new ApiRequest(url, new MyAskResponseListener(this,
				loadMode, startIndex));
		requestQueue.add(request);
		showDefaultLoading();
	}

	protected void initViews() {
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		listView = (XListView) findViewById(R.id.myask_listview);
		emptyLayout = findViewById(R.id.order_content_no);
		networkErrorLayout = findViewById(R.id.order_network_no);
		dataErrorLayout = findViewById(R.id.order_data_error_no);
		emptyTipText = (TextView) findViewById(R.id.common_no_message_tip);
	}

	protected void initData() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);

		titleText.setText(R.string.my_ask);
		backButton.setOnClickListener(new MyAskBackClickListener(this));
		// Without a network, the list is hidden and the network-error view takes its place; its
		// click listener is attached only in this branch.
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadQuestions(currentPage, pageSize, loadMode);
		} else {
			listView.setVisibility(View.GONE);
			networkErrorLayout.setVisibility(View.VISIBLE);
			networkErrorLayout.setOnClickListener(new MyAskRefreshClickListener(this));
		}

		listView.setOnItemClickListener(new MyAskItemClickListener(this));
	}

	@Override
	public void onLoadMore() {
		// A zero delay still defers the task to a later pass of the handler's message loop, after
		// this list callback has returned.
		handler.postDelayed(new MyAskLoadMoreTask(this), 0);
	}

	/**
	 * Nothing to do here: initData turns pull-to-refresh off.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("MyAskActivity", "onCreate");
		setContentView(R.layout.activity_my_ask);
		initViews();
		initData();
	}
}
