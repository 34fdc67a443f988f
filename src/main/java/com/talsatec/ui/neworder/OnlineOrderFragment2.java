/*
 * Shows one of three paged order lists in an XListView, picked by the "ONLINE" argument (0, 1 or
 * 2). Each list type has a pair of methods: a connectivity gate that either calls the page loader
 * or shows the error view with a retry listener, and a loader that builds a query from the
 * session, pageSize and curr and queues an ApiRequest on the host activity. Results come back
 * through callbacks and the OrderListHandler2 in handler. LoadMoreRunnable and RefreshRunnable
 * share the page counter and read onlineType to pick the loader, and parseOrders turns a response
 * into OrderItem objects and updates pageInfo.
 */
package com.talsatec.ui.neworder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.adapter.OrderListAdapter;
import com.talsatec.app.AppManager;
import com.talsatec.model.order.OrderItem;
import com.talsatec.model.order.OrderPage;
import com.talsatec.ui.asklist.BaseFragment;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineOrderFragment2 extends BaseFragment implements View.OnClickListener, XListViewListener {
	Context context;
	private View rootView;
	/**
	 * Only assigned by OrderListHandler2 when a first page has items, so it is null until then.
	 */
	OrderListAdapter adapter;
	XListView listView;
	TextView noMessageTipView;
	private OrderItem currentOrder;
	/**
	 * List of OrderItem shared with the adapter, the click listener (list position p maps to index
	 * p-1) and the callbacks; a page 1 result replaces it and later pages append to it.
	 */
	ArrayList orders = new ArrayList();
	private ArrayList pageInfos = new ArrayList();
	/**
	 * Paging metadata from the last entry parsed; its total decides whether load-more requests
	 * another page.
	 */
	OrderPage pageInfo;
	View noDataView, errorView;
	private String sessionId;
	private Bundle arguments;
	/**
	 * List type from the "ONLINE" argument: 0, 1 and 2 each pick a loader, and any other value
	 * issues no request.
	 */
	int onlineType;
	/**
	 * Next page for load-more; it starts at 2 because the first load asks for page 1, and
	 * RefreshRunnable sets it back to 2.
	 */
	int page = 2;
	TextView casualTipView;
	Intent intent;
	/**
	 * Runs the delayed refresh and load-more runnables and receives the 0x65 and 0x66 messages
	 * sent by the callbacks.
	 */
	Handler handler = new OrderListHandler2(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_order_online_list,
				container, false);
		context = getActivity();
		attach(context, getActivity());
		bindViews();
		// Must follow bindViews, because it registers listeners on the views bound there and may
		// change their visibility.
		initData();
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			// reloads page 1 of this fragment's own list type
			new RefreshRunnable(this).run();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void bindViews() {
		listView = (XListView) rootView.findViewById(R.id.xlv_online_listview);
		noDataView = rootView.findViewById(R.id.in_no_data);
		errorView = rootView.findViewById(R.id.in_error);
		noMessageTipView = (TextView) rootView.findViewById(R.id.common_no_message_tip);
		casualTipView = (TextView) rootView.findViewById(R.id.casual_id);
	}

	private void initData() {
		// Pull-to-refresh is turned off and pull-up loading is on, so the list drives onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);

		casualTipView.setOnClickListener(this);

		sessionId = SharedPrefsUtils.getString(getActivity().getApplication(),
				"session");
		arguments = getArguments();
		// When the argument is missing this yields 5, which falls through to the default branch,
		// so nothing is loaded.
		onlineType = arguments.getInt("ONLINE", 5);
		switch (onlineType) {
		case 0:
			loadNoPaidIfConnected(true, 1);
			break;
		case 1:
			loadCompleteIfConnected(true, 1);
			break;
		case 2:
			loadCloseIfConnected(true, 1);
			break;
		default:
			break;
		}
		listView.setOnItemClickListener(new OrderItemClickListener2(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.casual_id:
			AppManager.getInstance().navigate(1);
			break;
		default:
			break;

		}
	}

	/**
	 * 停止刷新和加载操作
	 */
	void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Both refresh and load-more wait one second and then run on the handler's looper.
		handler.postDelayed(new RefreshRunnable(this), 1000L);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new LoadMoreRunnable(this), 1000L);

	}

	/**
	 * The flag gates the whole call: false does nothing, and a null Boolean would throw when
	 * unboxed. When offline, the retry listener keeps the requested page, so the same page is
	 * tried again.
	 */
	void loadNoPaidIfConnected(Boolean b, int page) {
		if (b) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				loadNoPaidPage(10, page);
			} else {
				// 设置无网络的界面，重新加载
				Toast.makeText(context, "网络连接已断开",
						Toast.LENGTH_SHORT).show();
				errorView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				errorView.setOnClickListener(new NoPaidRetryListener(this, page));
			}
		}
	}

	/**
	 * Walks data.orders.source in the response and builds one OrderItem per entry; missing objects
	 * or arrays default to empty ones, so a malformed response gives an empty list. The paging
	 * fields curr, total, pages and size are read again from the orders object for every entry, so
	 * pageInfos gains one record per entry, and with no entries pageInfo keeps its previous value.
	 */
	ArrayList parseOrders(JSONObject rsp) {
		JSONObject dataObjects = JsonUtils.getJSONObject(rsp, "data",
				new JSONObject());
		JSONObject orderObjects = JsonUtils.getJSONObject(dataObjects, "orders",
				new JSONObject());
		JSONArray sources = JsonUtils.getJSONArray(orderObjects, "source",
				new JSONArray());

		ArrayList tempOrders = new ArrayList();
		for (int i = 0; i < sources.length(); i++) {
			try {
				String orderId = JsonUtils.getString(sources.getJSONObject(i),
						"orderNo", "");
				String orderName = JsonUtils.getString(
						sources.getJSONObject(i), "productName", "");
				String agentId = JsonUtils.getString(sources.getJSONObject(i),
						"expertUserId", "");
				String agentName = JsonUtils.getString(
						sources.getJSONObject(i), "expertRealName", "");
				String orderPrice = JsonUtils.getString(
						sources.getJSONObject(i), "price", "");
				String orderImg = JsonUtils.getString(sources.getJSONObject(i),
						"img", "");
				String payStatus = JsonUtils.getString(sources.getJSONObject(i),
						"payStatus", "");
				String priceStatus = JsonUtils.getString(
						sources.getJSONObject(i), "hasPrice", "");
				String serviceStatus = JsonUtils.getString(
						sources.getJSONObject(i), "serviceStatus", "");
				String refundStatus = JsonUtils.getString(
						sources.getJSONObject(i), "refundStatus", "");
				String status = JsonUtils.getString(sources.getJSONObject(i),
						"status", "");

				currentOrder = new OrderItem(orderId, orderName, agentId, agentName, orderPrice, payStatus, orderImg, priceStatus, serviceStatus, refundStatus, status);

				// Missing paging fields default to 0, and a total of 0 makes the next load-more
				// show the end-of-list toast.
				int curr = JsonUtils.getInt(orderObjects, "curr", 0);
				int total = JsonUtils.getInt(orderObjects, "total", 0);
				int pages = JsonUtils.getInt(orderObjects, "pages", 0);
				int size = JsonUtils.getInt(orderObjects, "size", 0);
				tempOrders.add(currentOrder);
				pageInfo = new OrderPage(orders, curr, total, pages, size);
				pageInfos.add(pageInfo);
			} catch (Exception e) {
				// 跳过解析失败的条目
			}

		}
		return tempOrders;
	}

	/**
	 * Example: loadNoPaidPage(10, 3) sends online=1, pageSize=10 and curr=3 with the session id.
	 * The request is queued on the host activity before its loading indicator is shown, and the
	 * response goes to a PageLoadCallback bound to the page.
	 */
	void loadNoPaidPage(int pageSize, int page) {
		HashMap requestMap = new HashMap();
		requestMap.put("sessionId", sessionId);
		// 设置为线上交易
		requestMap.put("online", String.valueOf(1));
		// 分页参数
		requestMap.put("pageSize", String.valueOf(pageSize));
		requestMap.put("curr", String.valueOf(page));

		String params = UrlParams.buildQuery(requestMap);
		String path = "https://appserver.example/api/order/no-paid/list";
		String URL = path + params;
		// Only the path is logged, not the query that carries the session id.
		Logger.logError("order", "URL", path);
		ApiRequest request = new ApiRequest(URL, new PageLoadCallback(this, page));
		
		getHostActivity().requestQueue.add(request);
		getHostActivity().showDefaultLoading();
	}

	/**
	 * Same gate as loadNoPaidIfConnected; when offline, CompleteRetryListener retries the same
	 * page.
	 */
	void loadCompleteIfConnected(Boolean b, int page) {
		if (b) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				loadCompletePage(10, page);
			} else {
				// 设置无网络的界面，重新加载
				Toast.makeText(context, "网络连接已断开",
						Toast.LENGTH_SHORT).show();
				errorView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				errorView.setOnClickListener(new CompleteRetryListener(this, page));
			}
		}
	}

	/**
	 * Builds the same query as loadNoPaidPage against another endpoint; the response goes to a
	 * RefreshLoadCallback bound to the page.
	 */
	void loadCompletePage(int pageSize, int page) {
		HashMap requestMap = new HashMap();
		requestMap.put("sessionId", sessionId);
		// 设置为线上交易
		requestMap.put("online", String.valueOf(1));
		// 分页参数
		requestMap.put("pageSize", String.valueOf(pageSize));
		requestMap.put("curr", String.valueOf(page));

		String params = UrlParams.buildQuery(requestMap);
		String path = "https://appserver.example/api/order/complete/list";
		String URL = path + params;
		Logger.logError("order", "URL", path);
		ApiRequest request = new ApiRequest(URL, new RefreshLoadCallback(this,
				page));
		
		getHostActivity().requestQueue.add(request);
		getHostActivity().showDefaultLoading();
	}

	/**
	 * Same gate as loadNoPaidIfConnected; when offline, CloseRetryListener retries the same page.
	 */
	void loadCloseIfConnected(Boolean b, int page) {
		if (b) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				loadClosePage(10, page);
			} else {
				// 设置无网络的界面，重新加载
				Toast.makeText(context, "网络连接已断开",
						Toast.LENGTH_SHORT).show();
				errorView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				errorView.setOnClickListener(new CloseRetryListener(this, page));
			}
		}
	}

	/**
	 * The response goes to OrderListCallback, which replaces orders for page 1 and appends them
	 * for later pages.
	 */
	void loadClosePage(int pageSize, int page) {
		HashMap requestMap = new HashMap();
		requestMap.put("sessionId", sessionId);
		// 设置为线上交易
		requestMap.put("online", String.valueOf(1));
		// 分页参数
		requestMap.put("pageSize", String.valueOf(pageSize));
		requestMap.put("curr", String.valueOf(page));

		String params = UrlParams.buildQuery(requestMap);
		String path = "https://appserver.example/api/order/close/list";
		String URL = path + params;
		Logger.logError("order", "URL", path);
		ApiRequest request = new ApiRequest(URL, new OrderListCallback(this, page));
		
		getHostActivity().requestQueue.add(request);
		getHostActivity().showDefaultLoading();
	}

	/**
	 * Called by LoadMoreRunnable once the adapter count reaches the total; it also ends both list
	 * indicators.
	 */
	final void showEndOfList() {
		Toast.makeText(context, "已经到底了", Toast.LENGTH_SHORT).show();
		stopLoading();
	}
}
