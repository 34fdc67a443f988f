/*
 * Shows one of the user's questions with its date and text, and below it the answers, loaded page
 * by page into an XListView. initData reads "date", "content" and "questionId" from the launch
 * intent's extras, formats the date and calls loadFirstPage. loadFirstPage either queues an
 * ApiRequest or shows a network-error view with a click listener. Replies go to an
 * AskDetailsListener built with the activity, load mode and page number. parseAnswers appends them
 * to answerList and records an AnswerPage per reply. Loading more goes through the Handler as a
 * LoadMoreTask, and stopLoading ends the list's refresh and load-more indicators.
 */
package com.talsatec.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.AnswerAdapter;
import com.talsatec.model.answer.Answer;
import com.talsatec.model.answer.AnswerPage;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.UrlParams;
import com.talsatec.view.xlistview.XListView;
import com.talsatec.view.xlistview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAskDetailsActivity extends BaseActivity implements XListViewListener
{
	XListView listView;
	View emptyLayout, errorLayout;
	private View networkErrorLayout;
	AnswerPage answerPage;
	TextView emptyTipText;
	private Intent intent;
	private ImageView backButton;
	private TextView titleText, dateText, contentText;
	Handler handler = new MyAskDetailsHandler(this);
	ArrayList answerList = new ArrayList();
	private Answer currentAnswer;
	private ArrayList pageHistory = new ArrayList();
	AnswerAdapter adapter;
	/**
	 * Set from the launch intent in initData. Every page request sends it, so it must be set
	 * before loadFirstPage runs.
	 */
	String questionId;
	/**
	 * Private and only read by loadFirstPage, so the first request always asks for page 1.
	 */
	private int currentPage = 1;
	int pageSize = 10;
	int loadStep = 2;

	/**
	 * Reads data.answers.source, turning each missing level into an empty object or array and each
	 * missing field into "". An entry that throws is skipped with a printed trace while the rest
	 * are kept. Answers are appended to answerList, so the returned list accumulates across pages.
	 */
	ArrayList parseAnswers(JSONObject object)
	{
		JSONObject dtObject = JsonUtils.getJSONObject(object, "data",
				new JSONObject());
		JSONObject ansObject = JsonUtils.getJSONObject(dtObject, "answers",
				new JSONObject());
		JSONArray contentArray = JsonUtils.getJSONArray(ansObject, "source",
				new JSONArray());
		for (int i = 0; i < contentArray.length(); i++)
		{
			try
			{
				String id = JsonUtils.getString(contentArray.getJSONObject(i),
						"id", "");
				// This local shadows the questionId field and holds the answer's own questionId
				// from the reply.
				String questionId = JsonUtils.getString(
						contentArray.getJSONObject(i), "questionId", "");
				String userId = JsonUtils.getString(
						contentArray.getJSONObject(i), "userId", "");
				String username = JsonUtils.getString(
						contentArray.getJSONObject(i), "username", "");
				String userHeadImg = JsonUtils.getString(
						contentArray.getJSONObject(i), "userHeadImg", "");
				String title = JsonUtils.getString(
						contentArray.getJSONObject(i), "title", "");
				String content = JsonUtils.getString(
						contentArray.getJSONObject(i), "content", "");
				String upVote = JsonUtils.getString(
						contentArray.getJSONObject(i), "upVote", "");
				String downVote = JsonUtils.getString(
						contentArray.getJSONObject(i), "downVote", "");
				String createTime = JsonUtils.getString(
						contentArray.getJSONObject(i), "createTime", "");
				String status = JsonUtils.getString(
						contentArray.getJSONObject(i), "status", "");
				String torder = JsonUtils.getString(
						contentArray.getJSONObject(i), "torder", "");
				currentAnswer = new Answer(id, questionId, userId, username,
						userHeadImg, title, content, upVote, downVote,
						createTime, status, torder);
				answerList.add(currentAnswer);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Counts default to 0. If building AnswerPage throws, the trace is printed and the earlier
		// answerPage, null on the first reply, is what gets appended.
		int curr = 0, total = 0, size = 0, pages = 0;
		try
		{
			curr = JsonUtils.getInt(ansObject, "curr", 0);
			total = JsonUtils.getInt(ansObject, "total", 0);
			size = JsonUtils.getInt(ansObject, "size", 0);
			pages = JsonUtils.getInt(ansObject, "pages", 0);
			answerPage = new AnswerPage(answerList, curr, total, pages, size);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		pageHistory.add(answerPage);
		return answerList;
	}

	/**
	 * The query holds questionId, curr and pageSize, with no session id. The listener receives
	 * loadMode and startIndex, and the loading indicator is shown after queuing.
	 */
	final void loadAnswers(String questionId, int startIndex, int pageSize,
	        final int loadMode)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("questionId", questionId);
		map.put("curr", String.valueOf(startIndex));
		map.put("pageSize", String.valueOf(pageSize));
		String url = "http://appserver.example/api/question/detail" + UrlParams.buildQuery(map);
		ApiRequest request = new ApiRequest(url, new AskDetailsListener(this,
				loadMode, startIndex));
		requestQueue.add(request);
		showDefaultLoading();
	}

	/**
	 * Without a network, only the error view is shown and given a click listener built with this
	 * activity; unlike MyAskActivity, the list is not hidden.
	 */
	final void loadFirstPage()
	{
		if (NetworkUtils.isNetworkAvailable(this))
		{
			loadAnswers(questionId, currentPage, pageSize, 0);
		}
		else
		{
			networkErrorLayout.setVisibility(View.VISIBLE);
			networkErrorLayout.setOnClickListener(new MyAskDetailsRetryListener(this));
		}
	}

	/**
	 * Stops both indicators whichever one is running, so the same call works after a refresh or a
	 * load-more.
	 */
	final void stopLoading()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	protected void initViews()
	{
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		listView = (XListView) findViewById(R.id.myask_details_listview);
		dateText = (TextView) findViewById(R.id.myask_item_date);
		contentText = (TextView) findViewById(R.id.myask_item_content);
		networkErrorLayout = findViewById(R.id.no_details_ask_network);
		emptyLayout = findViewById(R.id.no_details_ask_msg);
		errorLayout = findViewById(R.id.no_details_ask_error);
		emptyTipText = (TextView) findViewById(R.id.common_no_message_tip);
	}

	protected void initData()
	{
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setFooterDividersEnabled(false);
		titleText.setText("我的提问");
		backButton.setOnClickListener(new MyAskDetailsBackListener(this));
		intent = getIntent();
		// getExtras() must be non-null, and "date" must be a decimal millisecond count, because
		// Long.valueOf parses it. For example, "0" formats as 1970-01-01 00:00:00 in UTC, shifted
		// to the device time zone.
		String date = intent.getExtras().getString("date");
		String content = intent.getExtras().getString("content");
		questionId = intent.getExtras().getString("questionId");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(new Date(Long.valueOf(date)));
		// Queuing only starts the request; the header texts set next are in place before any reply
		// is handled on the main thread.
		loadFirstPage();
		dateText.setText(time);
		contentText.setText(content);
	}

	@Override
	public void onLoadMore()
	{
		// A zero delay defers the task to a later pass of the handler's message loop, after the
		// list callback returns.
		handler.postDelayed(new LoadMoreTask(this), 0);
	}

	@Override
	public void onRefresh()
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.log("MyAskDetailsActivity", "onCreate");
		setContentView(R.layout.activity_myask_details);
		// initViews must run first, since initData uses the list, header and error views it looks
		// up.
		initViews();
		initData();
	}
}
