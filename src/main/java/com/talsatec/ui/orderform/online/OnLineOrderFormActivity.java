/*
 * Shows online content orders in two tabs: one is fetched from the unpaid-list endpoint and the
 * other from the complete-list endpoint. A refresh method clears the adapter and the shared orders
 * list, then queues a request. That request's response listener parses the body with parseOrders
 * and posts the result to OrderListHandler, which builds a new adapter or shows the empty or error
 * view. onCreate binds views and listeners and then loads the obligation tab, or shows the network
 * error view when no network is available.
 */
package com.talsatec.ui.orderform.online;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.OrderListAdapter;
import com.talsatec.model.order.OrderItem;
import com.talsatec.model.order.OrderPage;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnLineOrderFormActivity extends BaseActivity 
{
	OrderListAdapter orderAdapter;
	ListView orderList;	
	private RadioGroup tabGroup;
	RadioButton obligationButton;
	private TextView titleText;
	private ImageView backButton;
	Intent intent;
	View contentEmptyView,networkErrorView,dataErrorView;
	TextView emptyMessageText,emptyActionText;
	private OrderPage orderPage;
	private ArrayList orderPages = new ArrayList();
	/**
	 * This is the shared result list. parseOrders appends to it and returns this same instance,
	 * the handler wraps it in the adapter, and OrderItemClickListener reads it by row position, so
	 * row positions match its indices.
	 */
	ArrayList orders = new ArrayList();
	private OrderItem currentOrder;
	/**
	 * Sent as pageSize in both list requests; no page number is sent.
	 */
	private int pageSize = 100;
	/**
	 * Response listeners post their results here so that view updates run on the thread that
	 * created the activity.
	 */
	Handler handler = new OrderListHandler(this);

	/**
	 * Reads data.orders.source as an array, using empty objects or arrays when a key is missing,
	 * and appends one OrderItem per element to orders. An element whose parsing throws is skipped
	 * without notice. For each element, orderPage is rebuilt from the curr, total, pages and size
	 * fields of data.orders. After the loop the last orderPage is added to orderPages; with an
	 * empty array, orderPage keeps its previous value.
	 */
	ArrayList parseOrders(JSONObject response)
	{
		JSONObject dataObj = JsonUtils.getJSONObject(response, "data", new JSONObject());
		JSONObject order = JsonUtils.getJSONObject(dataObj, "orders", new JSONObject());
		JSONArray orderList = JsonUtils.getJSONArray(order, "source", new JSONArray());
		for (int i = 0; i < orderList.length(); i++) {
			try {
				String orderId = JsonUtils.getString(orderList.getJSONObject(i), "orderNo", "");
				String productName = JsonUtils.getString(orderList.getJSONObject(i), "productName", "");
				String expertUserId = JsonUtils.getString(orderList.getJSONObject(i), "expertUserId", "");
				String expertRealName = JsonUtils.getString(orderList.getJSONObject(i), "expertRealName", "");
				String price = JsonUtils.getString(orderList.getJSONObject(i), "price", "");
				String img = JsonUtils.getString(orderList.getJSONObject(i), "img", "");
				String payStatus = JsonUtils.getString(orderList.getJSONObject(i), "payStatus", "");
				String hasPrice = JsonUtils.getString(orderList.getJSONObject(i), "hasPrice", "");
				String serviceStatus = JsonUtils.getString(orderList.getJSONObject(i), "serviceStatus", "");
				String refundStatus = JsonUtils.getString(orderList.getJSONObject(i), "refundStatus", "");
				String status = JsonUtils.getString(orderList.getJSONObject(i), "status", "");
				// The constructor takes payStatus before img, which is the reverse of the order in
				// which they are read above.
				this.currentOrder = new OrderItem(orderId, productName, expertUserId, expertRealName, price, payStatus, img, hasPrice, serviceStatus, refundStatus, status);
				this.orders.add(this.currentOrder);
			}
			catch (Exception e) {
			}
			try {
				int curr = JsonUtils.getInt(order, "curr", 0);
				int total = JsonUtils.getInt(order, "total", 0);
				int pages = JsonUtils.getInt(order, "pages", 0);
				int size = JsonUtils.getInt(order, "size", 0);
				orderPage = new OrderPage(this.orders, curr, total, pages, size);
			}
			catch (Exception e)
			{

			}   
		}
		orderPages.add(orderPage);
		return this.orders;        
	}

	/**
	 * Does nothing unless loading is true. The adapter and orders are cleared only once an adapter
	 * exists, which happens after a first non-empty load in OrderListHandler.
	 */
	void refreshObligation(Boolean loading)
	{
		if (loading) {
			if (this.orderAdapter != null) {
				this.orderAdapter.clear();
				this.orders.clear();
			}
			requestObligationPage(pageSize);
		}
	}

	/**
	 * Builds the unpaid-list URL from the stored session id, online=1 and the page size. It queues
	 * the request with ObligationResponseListener and then shows the loading indicator, which the
	 * listener dismisses.
	 */
	private void requestObligationPage(int size)
	{
		String sessionID = SharedPrefsUtils.getString(getApplication(), "session");       	
		HashMap params = new HashMap();		
		params.put("sessionId", sessionID);
		params.put("online", String.valueOf(1));
		params.put("pageSize", String.valueOf(size));		
		String baseUrl = "https://appserver.example/api/order/no-paid/list";
		String url = baseUrl + UrlParams.buildQuery(params);
		// Only the base URL is logged, so the session id in the query string is not written to the
		// log.
		Logger.logError("order", "URL", baseUrl);
		ApiRequest request;
		request = new ApiRequest(url,new ObligationResponseListener(this));	
		requestQueue.add(request);  
		showDefaultLoading();	
	}
	/**
	 * Same steps as refreshObligation, but for the complete tab.
	 */
	void refreshComplete(Boolean loading)
	{
		if (loading) {
			if (this.orderAdapter != null) {
				this.orderAdapter.clear();
				this.orders.clear();
			}
			requestCompletePage(pageSize);
		}
	}

	/**
	 * Same as requestObligationPage, but with the complete-list endpoint and
	 * CompleteResponseListener.
	 */
	private void requestCompletePage(int size)
	{
		String sessionID = SharedPrefsUtils.getString(getApplication(), "session");
		HashMap params = new HashMap();		
		params.put("sessionId", sessionID);
		params.put("online", String.valueOf(1));
		params.put("pageSize", String.valueOf(size));
		String baseUrl = "https://appserver.example/api/order/complete/list";
		String url = baseUrl + UrlParams.buildQuery(params);
		Logger.logError("order", "URL", baseUrl);
		ApiRequest request;
		request = new ApiRequest(url,new CompleteResponseListener(this));	
		requestQueue.add(request);  
		showDefaultLoading();   
	}

	/**
	 * Must run before setListeners and before any refresh, because those methods and every
	 * listener dereference these fields.
	 */
	protected void bindViews()
	{
		this.orderList = (ListView)findViewById(R.id.order_list);
		this.tabGroup = (RadioGroup)findViewById(R.id.radio_group);
		this.obligationButton = (RadioButton)findViewById(R.id.obligation_btn);
		this.titleText = (TextView)findViewById(R.id.titlebar_talsatec_title);
		this.backButton = (ImageView)findViewById(R.id.titlebar_talsatec_back);
		this.contentEmptyView = findViewById(R.id.order_content_no);
		this.networkErrorView = findViewById(R.id.order_network_no);
		this.dataErrorView = findViewById(R.id.order_data_error_no);
		this.emptyMessageText = (TextView)findViewById(R.id.common_no_message_tip);
		this.emptyActionText = (TextView)findViewById(R.id.casual_id);
	}

	/**
	 * Sets the title and wires the back button, tab switching and row taps; each listener keeps a
	 * reference to this activity.
	 */
	protected void setListeners()
	{
		titleText.setText("线上内容订单");
		this.backButton.setOnClickListener(new BackClickListener(this));
		this.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		this.orderList.setOnItemClickListener(new OrderItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from a detail screen started by OrderItemClickListener reloads the
		// obligation tab, whichever tab is checked, and makes its button clickable again.
		if(resultCode == 1) {
			refreshObligation(true);
			obligationButton.setClickable(true);
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);			
		setContentView(R.layout.activity_orderform);
		bindViews();
		setListeners();	
		// Without a network, the list is hidden and the network error view becomes the retry
		// control for the obligation tab.
		if(NetworkUtils.isNetworkAvailable(this)){
			refreshObligation(true);
		}else{
			this.networkErrorView.setVisibility(View.VISIBLE);
			this.orderList.setVisibility(View.GONE);			
				networkErrorView.setOnClickListener(new ActivityNetworkRetryListener(this));
		}
	}	
}
