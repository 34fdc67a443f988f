/*
 * Shows a four-tab news screen: a pager whose four pages each hold a pull-to-refresh XListView,
 * with one item list and one page counter per category. loadList builds a paged search request for
 * the category in the static categoryIndex. sendMessage queues a result for InfoHandler, which
 * parses it with parseInfoList, appends it, moves the page counter and calls showList and
 * finishRefresh. Pull-to-refresh posts ReloadRunnable and load-more posts LoadMoreRunnable2.
 * bindViews must run before initViews, which starts the first load.
 */
package com.talsatec.ui.asklist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.FallbackListAdapter;
import com.talsatec.adapter.InfoListAdapter;
import com.talsatec.model.SimpleRecord;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.DateUtil;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.UrlParams;
import com.talsatec.view.CSViewPager;
import com.talsatec.view.xlistview.XListView;
import com.talsatec.view.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoFragment extends BaseFragment implements View.OnClickListener, XListViewListener {
	static final String TAG = InfoFragment.class.getSimpleName();
	/**
	 * Static, so every instance shares it. loadList saves the first visible row here before a
	 * later page, showList scrolls back to it, and a page-1 load resets it to 0.
	 */
	static int savedPosition = 0;
	/**
	 * Static category selector read by loadList, onClick, ReloadRunnable and LoadMoreRunnable2. It
	 * sets the categoryId sent with each request.
	 */
	static int categoryIndex = 0;
	private View rootView;
	private View noNetworkView;
	private View noMessageView;
	View errorView;
	private View backButton;
	RadioButton recommendTab;
	RadioButton newsTab;
	RadioButton professorTab;
	RadioButton reportTab;
	private View recommendLine;
	private View newsLine;
	private View professorLine;
	private View reportLine;
	XListView recommendList;
	XListView newsList;
	XListView professorList;
	XListView reportList;
	private CSViewPager viewPager;
	ApiRequest infoRequest;
	private FallbackListAdapter pagerAdapter;
	private InfoListAdapter listAdapter;
	/**
	 * One page per category; pager index 3 is the report page with reportList.
	 */
	private ArrayList pageViews = new ArrayList();
	/**
	 * Rows per category. InfoHandler appends each parsed page, and ReloadRunnable clears one
	 * category before a refresh.
	 */
	ArrayList recommendItems = new ArrayList();
	ArrayList newsItems = new ArrayList();
	ArrayList professorItems = new ArrayList();
	ArrayList reportItems = new ArrayList();
	/**
	 * Page counter per category, starting at 1. InfoHandler raises it to a page that brought rows,
	 * and load-more asks for the page after it.
	 */
	int recommendPage = 1;
	int newsPage = 1;
	int professorPage = 1;
	int reportPage = 1;

	private Handler handler = new InfoHandler(this);

	/**
	 * Needs the views set by bindViews. It registers this fragment for tab and retry clicks,
	 * builds the four pages, and wires every list to this fragment's refresh and load-more
	 * callbacks. It then starts the first load or shows the no-network view.
	 */
	private void initViews() {
		this.backButton.setVisibility(View.GONE);
		this.noNetworkView.setOnClickListener(this);
		this.errorView.setOnClickListener(this);
		this.recommendTab.setOnClickListener(this);
		this.newsTab.setOnClickListener(this);
		this.professorTab.setOnClickListener(this);
		this.reportTab.setOnClickListener(this);
		View viewRecommendPage = View.inflate(getHostActivity(), R.layout.fragment_info_page, null);
		View viewNewsPage = View.inflate(getHostActivity(), R.layout.fragment_info_page, null);
		View viewProfessorPage = View.inflate(getHostActivity(), R.layout.fragment_info_page, null);
		View viewReportPage = View.inflate(getHostActivity(), R.layout.fragment_info_page, null);
		pageViews.add(viewRecommendPage);
		pageViews.add(viewNewsPage);
		pageViews.add(viewProfessorPage);
		pageViews.add(viewReportPage);
		this.pagerAdapter = new FallbackListAdapter(getHostActivity(), this.pageViews);
		this.viewPager.setAdapter(this.pagerAdapter);

		this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

		// All four pages inflate the same layout, so each list is looked up inside its own page
		// view.
		this.recommendList = (XListView) viewRecommendPage.findViewById(R.id.fragment_info_listview);
		this.recommendList.setXListViewListener(this);
		this.recommendList.setPullLoadEnable(true);
		this.recommendList.setPullRefreshEnable(true);
		this.recommendList.setOnItemClickListener(new InfoItemClickListener(this));

		this.newsList = (XListView) viewNewsPage.findViewById(R.id.fragment_info_listview);
		this.newsList.setXListViewListener(this);
		this.newsList.setPullLoadEnable(true);
		this.newsList.setPullRefreshEnable(true);
		this.newsList.setOnItemClickListener(new InfoItemClickListener(this));

		this.professorList = (XListView) viewProfessorPage.findViewById(R.id.fragment_info_listview);
		this.professorList.setXListViewListener(this);
		this.professorList.setPullLoadEnable(true);
		this.professorList.setPullRefreshEnable(true);
		this.professorList.setOnItemClickListener(new InfoItemClickListener(this));

		this.reportList = (XListView) viewReportPage.findViewById(R.id.fragment_info_listview);
		this.reportList.setXListViewListener(this);
		this.reportList.setPullLoadEnable(true);
		this.reportList.setPullRefreshEnable(true);
		this.reportList.setOnItemClickListener(new InfoItemClickListener(this));

		// Only the recommend list gets an adapter here; the other lists get theirs when showList
		// first fills them.
		this.listAdapter = new InfoListAdapter(getHostContext(), recommendItems);
		this.recommendList.setAdapter(listAdapter);
		if (!NetworkUtils.isNetworkAvailable(getHostActivity())) {
			this.noNetworkView.setVisibility(View.VISIBLE);
		} else {
			loadList(categoryIndex, recommendPage, true);
		}
	}

	/**
	 * Resets every list's pull state.
	 */
	final void finishRefresh() {
		// Stops each list's refresh and load-more spinners and turns pulling back on, undoing what
		// loadList switches off for a later page. InfoHandler calls this after a page arrives, and
		// onRefresh calls it when offline.
		this.recommendList.stopRefresh();
		this.recommendList.stopLoadMore();
		this.recommendList.setRefreshTime("刚刚");
		this.recommendList.setPullLoadEnable(true);
		this.recommendList.setPullRefreshEnable(true);
		this.newsList.stopRefresh();
		this.newsList.stopLoadMore();
		this.newsList.setRefreshTime("刚刚");
		this.newsList.setPullLoadEnable(true);
		this.newsList.setPullRefreshEnable(true);
		this.professorList.stopRefresh();
		this.professorList.stopLoadMore();
		this.professorList.setRefreshTime("刚刚");
		this.professorList.setPullLoadEnable(true);
		this.professorList.setPullRefreshEnable(true);
		this.reportList.stopRefresh();
		this.reportList.stopLoadMore();
		this.reportList.setRefreshTime("刚刚");
		this.reportList.setPullLoadEnable(true);
		this.reportList.setPullRefreshEnable(true);
	}

	/**
	 * Reads data.informations: each "source" entry becomes a SimpleRecord with id, title, content,
	 * image and source label. Missing objects fall back to empty defaults, so such a response
	 * yields an empty list, and curr and pages default to 1.
	 */
	List parseInfoList(JSONObject response) {
		List list = new ArrayList();
		try {
			JSONObject data = JsonUtils.getJSONObject(response, "data", new JSONObject());
			JSONObject informations = JsonUtils.getJSONObject(data, "informations", new JSONObject());
			JSONArray source = JsonUtils.getJSONArray(informations, "source", new JSONArray());
			int curr = JsonUtils.getInt(informations, "curr", 1);
			int pages = JsonUtils.getInt(informations, "pages", 1);
			for (int i = 0; i < source.length(); i++) {
				SimpleRecord simpleRecord = new SimpleRecord();
				// A JSONException from a non-object entry ends the loop, but the records already
				// read are still returned.
				JSONObject record = (JSONObject) source.get(i);
				simpleRecord.setId(JsonUtils.getString(record, "id", ""));
				simpleRecord.setName(JsonUtils.getString(record, "title", ""));
				simpleRecord.setDescription(JsonUtils.getString(record, "content", ""));
				String infoTime = JsonUtils.getString(record, "time", "");
				// A blank time gives an empty status; otherwise the number is formatted as the
				// date, a space, then the clock time.
				if (infoTime.trim().length() > 0) {
					String infoDate = DateUtil.formatDate(Long.parseLong(infoTime), DateUtil.DATE_FORMAT);
					String infoClock = DateUtil.formatTime(Long.valueOf(Long.parseLong(infoTime)));
					simpleRecord.setStatus(new StringBuilder().append(infoDate).append(" ").append(infoClock).toString());
				} else {
					simpleRecord.setStatus("");
				}
				simpleRecord.setImageUrl(JsonUtils.getString(record, "img", ""));
				simpleRecord.setCreateTime(JsonUtils.getString(record, "source", "示例平台"));
				list.add(simpleRecord);
			}
			// past the last page: report it and add nothing
			if ((curr > pages) && (curr != 1)) {
				getHostActivity().showMessage("没有更多数据了");
				return new ArrayList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * position only matters for pages above 1, where it picks the list whose row is saved and
	 * whose pulling stays off until finishRefresh. The request itself uses categoryIndex. With
	 * isLoading true the method checks the network and shows the loading dialog; load-more passes
	 * false and skips both.
	 */
	void loadList(int position, int page, boolean isLoading) {
		if ((isLoading) && (!NetworkUtils.isNetworkAvailable(getHostActivity()))) {
			this.noNetworkView.setVisibility(View.VISIBLE);
			return;
		}
		if (page == 1) {
			savedPosition = 0;
		} else {
			switch (position) {
			case 0:
				savedPosition = this.recommendList.getFirstVisiblePosition();
				this.recommendList.setPullLoadEnable(false);
				this.recommendList.setPullRefreshEnable(false);
				break;
			case 1:
				savedPosition = this.newsList.getFirstVisiblePosition();
				this.newsList.setPullLoadEnable(false);
				this.newsList.setPullRefreshEnable(false);
				break;
			case 2:
				savedPosition = this.professorList.getFirstVisiblePosition();
				this.professorList.setPullLoadEnable(false);
				this.professorList.setPullRefreshEnable(false);
				break;
			case 3:
				savedPosition = this.reportList.getFirstVisiblePosition();
				this.reportList.setPullLoadEnable(false);
				this.reportList.setPullRefreshEnable(false);
			}
		}
		getHostActivity().requestQueue.cancelAll("");
		HashMap params = new HashMap();
		params.put("categoryId", String.valueOf(categoryIndex));
		// Ten rows per page, with curr carrying the requested page number.
		params.put("pageSize", String.valueOf(10));
		params.put("curr", String.valueOf(page));
		Logger.log(TAG, new StringBuilder().append("catagoryId:").append(categoryIndex).toString(), true);
		if (isLoading) {
			getHostActivity().showLoadingMessage("正在加载 请稍候");
		}
		this.infoRequest = new ApiRequest(new StringBuilder().append("http://appserver.example/api/information/search").append(UrlParams.buildQuery(params)).toString(),
				new InfoResponseCallback(this, isLoading, page));
		// The request is stored in infoRequest before it is queued, so InfoHandler can cancel it
		// when a load fails.
		getHostActivity().requestQueue.add(this.infoRequest);
	}

	/**
	 * Queues a result for InfoHandler: type 100 carries a JSON response in obj and 101 marks a
	 * failure. The category and page go in arg1 and arg2, so the rows reach the list and page
	 * counter that requested them.
	 */
	void sendMessage(int type, Object data, int category, int page) {
		Message message = new Message();
		message.what = type;
		message.obj = data;
		message.arg1 = category;
		message.arg2 = page;
		this.handler.sendMessage(message);
	}

	/**
	 * Puts a fresh adapter over the given items and restores savedPosition. The no-message view
	 * shows only while that category has no rows. For example, after page 2 is appended, the list
	 * scrolls back to the row that was first visible before the load.
	 */
	void showList(ArrayList list, XListView listView) {
		this.listAdapter = new InfoListAdapter(getHostContext(), list);
		listView.setAdapter(this.listAdapter);
		this.listAdapter.notifyDataSetChanged();
		listView.setSelection(savedPosition);
		if (list.size() == 0)
			this.noMessageView.setVisibility(View.VISIBLE);
		else
			this.noMessageView.setVisibility(View.GONE);
	}

	/**
	 * Shows the selected tab's underline. Positions 0 to 2 hide the report underline with GONE
	 * while the others use INVISIBLE; any other position changes nothing.
	 */
	void showTabIndicator(int position) {
		switch (position) {
		case 0:
			this.recommendLine.setVisibility(View.VISIBLE);
			this.newsLine.setVisibility(View.INVISIBLE);
			this.professorLine.setVisibility(View.INVISIBLE);
			this.reportLine.setVisibility(View.GONE);
			break;
		case 1:
			this.recommendLine.setVisibility(View.INVISIBLE);
			this.newsLine.setVisibility(View.VISIBLE);
			this.professorLine.setVisibility(View.INVISIBLE);
			this.reportLine.setVisibility(View.GONE);
			break;
		case 2:
			this.recommendLine.setVisibility(View.INVISIBLE);
			this.newsLine.setVisibility(View.INVISIBLE);
			this.professorLine.setVisibility(View.VISIBLE);
			this.reportLine.setVisibility(View.GONE);
			break;
		case 3:
			this.recommendLine.setVisibility(View.INVISIBLE);
			this.newsLine.setVisibility(View.INVISIBLE);
			this.professorLine.setVisibility(View.INVISIBLE);
			this.reportLine.setVisibility(View.VISIBLE);
		}
	}

	private void bindViews() {
		// Every lookup goes through rootView, so onCreateView must inflate it first.
		this.backButton = rootView.findViewById(R.id.titlebar_talsatec_back);
		this.recommendTab = (RadioButton) rootView.findViewById(R.id.fragment_info_type_recommend);
		this.newsTab = (RadioButton) rootView.findViewById(R.id.fragment_info_type_news);
		this.professorTab = (RadioButton) rootView.findViewById(R.id.fragment_info_type_professor);
		this.reportTab = (RadioButton) rootView.findViewById(R.id.fragment_info_type_report);
		this.recommendLine = rootView.findViewById(R.id.fragment_info_recommend_line);
		this.newsLine = rootView.findViewById(R.id.fragment_info_news_line);
		this.professorLine = rootView.findViewById(R.id.fragment_info_professor_line);
		this.reportLine = rootView.findViewById(R.id.fragment_info_report_line);
		this.noNetworkView = rootView.findViewById(R.id.fragment_info_nonet);
		this.noMessageView = rootView.findViewById(R.id.fragment_info_nomessage);
		this.errorView = rootView.findViewById(R.id.fragment_info_error);
		// This runs before initViews registers this fragment as the click listener, so it only
		// checks the recommend tab; viewPager is still unset at this point.
		this.recommendTab.performClick();
		this.viewPager = (CSViewPager) rootView.findViewById(R.id.fragment_info_viewpager);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_info, container, false);
		((TextView) rootView.findViewById(R.id.titlebar_talsatec_title)).setText("资讯广场");
		// Order matters: bindViews uses the inflated rootView, and initViews uses the views that
		// bindViews set.
		bindViews();
		initViews();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onRefresh() {
		// Offline, the spinners stop at once and the network error is shown. Online, the reload is
		// posted rather than run inline, so it starts after this callback returns.
		if (!NetworkUtils.isNetworkAvailable(getHostActivity())) {
			finishRefresh();
			getHostActivity().showMessage(getString(R.string.net_error));
		} else {
			handler.postDelayed(new ReloadRunnable(this), 0L);
		}
	}

	@Override
	public void onLoadMore() {
		// No network check here: loadList gets isLoading false, so an offline load-more still
		// queues the request.
		handler.postDelayed(new LoadMoreRunnable2(this), 0L);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_info_type_recommend:
			this.viewPager.setCurrentItem(0);
			break;
		case R.id.fragment_info_type_news:
			this.viewPager.setCurrentItem(1);
			break;
		case R.id.fragment_info_type_professor:
			this.viewPager.setCurrentItem(2);
			break;
		case R.id.fragment_info_type_report:
			this.viewPager.setCurrentItem(3);
			break;
		case R.id.fragment_info_nonet:
			// Both the no-network and error views retry with the current categoryIndex and
			// recommendPage; the no-network view retries only once the network is back.
			if (NetworkUtils.isNetworkAvailable(getHostActivity())) {
				this.noNetworkView.setVisibility(View.GONE);
				loadList(InfoFragment.categoryIndex, this.recommendPage, true);
			}
			break;
		case R.id.fragment_info_error:
			loadList(InfoFragment.categoryIndex, this.recommendPage, true);
		}
	}
}
