/*
 * Shows offline service orders under three tabs, each loaded from its own list endpoint. A tab
 * change, retry tap or detail-screen result calls a refresh method, which clears the shared orders
 * list and queues a request. The tab's response callback turns the JSON into OrderItem objects
 * through parseOrders and posts a numbered message to orderHandler, which swaps the list, adapter
 * and placeholder views. The orders list, currentTab, the placeholder views and orderHandler are
 * package-visible so the listener, callback and handler classes can read and write them directly.
 */
package com.talsatec.ui.orderform.offline;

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

@SuppressWarnings("All")
public class OffLineOrderFormActivity extends BaseActivity {
    /**
     * Placeholders shown instead of the list when a load is empty, the device is offline or a
     * request fails; the handler and the listeners toggle them against orderListView.
     */
    View noContentView, noNetworkView, dataErrorView;
    ListView orderListView;
    private RadioGroup tabGroup;
    private RadioButton obligationTab, accountPaidTab;
    OrderListAdapter orderAdapter;
    /**
     * Shared OrderItem list: parseOrders appends to it and returns it, the handler builds the
     * adapter over it, and the item click listener indexes it by position.
     */
    ArrayList orders = new ArrayList();
    private TextView titleView;
    private ImageView backButton;
    TextView noMessageText, emptyActionText;
    private OrderItem currentOrder;
    private OrderPage pageInfo;
    private ArrayList pageInfos = new ArrayList();
    /**
     * Each refresh method passes this to its load method, so one request asks for up to 1000
     * orders.
     */
    private int pageSize = 1000;
    /**
     * Selected tab: 0 for obligation, 1 for the completed tab, 2 for servicing. TabCheckedListener
     * sets it and OrderItemClickListener reads it to pick the detail screen.
     */
    int currentTab = 0;
    Intent intent;

    Handler orderHandler = new OrderListHandler(this);

    /**
     * Reads data.orders.source, falling back to an empty object or array at each level, so a reply
     * without these keys adds no items. Each entry becomes an OrderItem built from eleven string
     * fields, each with a default, and is appended to orders. An entry that throws is skipped by
     * the empty catch. Example: two entries after a cleared list return a list of size 2.
     */
    ArrayList parseOrders(JSONObject resp) {
        JSONObject data = JsonUtils.getJSONObject(resp, "data", new JSONObject());
        JSONObject orderPages = JsonUtils.getJSONObject(data, "orders", new JSONObject());
        JSONArray sources = JsonUtils.getJSONArray(orderPages, "source", new JSONArray());

        for (int i = 0; i < sources.length(); i++) {
            try {
                String orderNo = JsonUtils.getString(sources.getJSONObject(i), "orderNo", "");
                String productName = JsonUtils.getString(sources.getJSONObject(i), "productName", "");
                String expertUserId = JsonUtils.getString(sources.getJSONObject(i), "expertUserId", "");
                String expertRealName = JsonUtils.getString(sources.getJSONObject(i), "expertRealName", "");
                String price = JsonUtils.getString(sources.getJSONObject(i), "price", "");
                String img = JsonUtils.getString(sources.getJSONObject(i), "img", "");
                String payStatus = JsonUtils.getString(sources.getJSONObject(i), "payStatus", "");
                String hasPrice = JsonUtils.getString(sources.getJSONObject(i), "hasPrice", "");
                String serviceStatus = JsonUtils.getString(sources.getJSONObject(i), "serviceStatus", "");
                String refundStatus = JsonUtils.getString(sources.getJSONObject(i), "refundStatus", "");
                String status = JsonUtils.getString(sources.getJSONObject(i), "status", "");

                currentOrder = new OrderItem(orderNo, productName, expertUserId, expertRealName, price, payStatus, img, hasPrice, serviceStatus, refundStatus, status);
                orders.add(currentOrder);

            } catch (Exception e) {
            }
            // Page metadata comes from orderPages rather than the entry, so it is rebuilt
            // identically for every entry. With zero entries, pageInfos receives whatever pageInfo
            // held before.
            try {
                int curr = JsonUtils.getInt(orderPages, "curr", 0);
                int total = JsonUtils.getInt(orderPages, "total", 0);
                int pages = JsonUtils.getInt(orderPages, "pages", 0);
                int size = JsonUtils.getInt(orderPages, "size", 0);
                pageInfo = new OrderPage(orders, curr, total, pages, size);
            } catch (Exception e) {
            }
        }
        pageInfos.add(pageInfo);
        return orders;
    }

    //load obligation orders from first
    void refreshObligationOrders(Boolean needRefresh) {
        // needRefresh is unboxed, so null throws and false skips the load. Clearing orders first
        // matters because parseOrders appends rather than starting a new list; the clear only runs
        // once an adapter exists.
        if (needRefresh) {
            if (orderAdapter != null) {
                orderAdapter.clear();
                orders.clear();
            }
            loadObligationOrders(pageSize);
        }
    }

    //load order interface
    void loadObligationOrders(int size) {
        // The query holds the stored session, online=0 and the page size.
        // ObligationResponseCallback gets the reply and dismisses the loading indicator shown at
        // the end.
        String session = SharedPrefsUtils.getString(getApplication(), "session");
        HashMap params = new HashMap<String, String>();
        params.put("sessionId", session);
        params.put("online", String.valueOf(0));
        params.put("pageSize", String.valueOf(size));
        String listUrl = "https://appserver.example/app/order/no-paid/list";
        String url = listUrl + UrlParams.buildQuery(params);
        // Only the base URL is logged, not the query carrying the session.
        Logger.logError("order", "URL", listUrl);
        ApiRequest request = new ApiRequest(url, new ObligationResponseCallback(this));
        requestQueue.add(request);
        showDefaultLoading();
    }

    //refresh for paid orders
    void refreshCompletedOrders(Boolean needRefresh) {
        // Same clear-then-load steps as refreshObligationOrders, for the completed list.
        if (needRefresh) {
            if (orderAdapter != null) {
                orderAdapter.clear();
                orders.clear();
            }
            loadCompletedOrders(pageSize);
        }

    }

    //refresh for servicing orders
    void refreshServicingOrders(Boolean needRefresh) {
        if (needRefresh) {
            if (orderAdapter != null) {
                orderAdapter.clear();
                orders.clear();
            }
            loadServicingOrders(pageSize);
        }
    }

    /**
     * Same request shape as loadObligationOrders on the completed endpoint, answered by
     * CompletedResponseCallback.
     */
    void loadCompletedOrders(int size) {
        String session = SharedPrefsUtils.getString(getApplication(), "session");
        HashMap params = new HashMap<String, String>();
        params.put("sessionId", session);
        params.put("online", String.valueOf(0));
        params.put("pageSize", String.valueOf(size));
        String listUrl = "https://appserver.example/app/order/complete/list";
        String url = listUrl + UrlParams.buildQuery(params);
        Logger.logError("order", "URL", listUrl);
        ApiRequest request = new ApiRequest(url, new CompletedResponseCallback(this));
        requestQueue.add(request);
        showDefaultLoading();
    }


    /**
     * Same request shape on the servicing endpoint, answered by ServicingResponseCallback.
     */
    void loadServicingOrders(int size) {
        String session = SharedPrefsUtils.getString(getApplication(), "session");
        HashMap params = new HashMap<String, String>();
        params.put("sessionId", session);
        params.put("online", String.valueOf(0));
        params.put("pageSize", String.valueOf(size));
        String listUrl = "https://appserver.example/app/order/servicing/list";
        String url = listUrl + UrlParams.buildQuery(params);
        Logger.logError("order", "URL", listUrl);
        ApiRequest request = new ApiRequest(url, new ServicingResponseCallback(this));
        requestQueue.add(request);
        showDefaultLoading();
    }

    /**
     * Must run after setContentView and before setListeners, which dereferences titleView,
     * backButton, tabGroup and orderListView.
     */
    protected void bindViews() {
        titleView = (TextView) findViewById(R.id.titlebar_talsatec_title);
        backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
        noContentView = findViewById(R.id.ser_order_content_no);
        noNetworkView = findViewById(R.id.ser_order_network_no);
        dataErrorView = findViewById(R.id.ser_order_data_error_no);
        noMessageText = (TextView) findViewById(R.id.common_no_message_tip);
        obligationTab = (RadioButton) findViewById(R.id.ser_obligation_btn);
        emptyActionText = (TextView) findViewById(R.id.casual_id);
        accountPaidTab = (RadioButton) findViewById(R.id.ser_account_paid_btn);
        tabGroup = (RadioGroup) findViewById(R.id.ser_radio_group);
        orderListView = (ListView) findViewById(R.id.ser_order_list);
    }

    protected void setListeners() {
        titleView.setText("线下服务订单");
        backButton.setOnClickListener(new BackClickListener(this));
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        orderListView.setOnItemClickListener(new OrderItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switches on the result code the detail screen returns, not on the request code. 106
        // reloads the obligation list and 105 reloads the servicing list, each after making a tab
        // clickable again.
        switch (resultCode) {
            case 106:
                obligationTab.setClickable(true);
                refreshObligationOrders(true);
                break;
            case 105:
                accountPaidTab.setClickable(true);
                refreshServicingOrders(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineservice);
        bindViews();
        setListeners();
        // When offline, the obligation load is not started and the retry waits on a tap of the
        // no-network view; currentTab stays 0 either way.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            noNetworkView.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.GONE);
            noNetworkView.setOnClickListener(new NetworkRetryListener(this));
        } else {
            refreshObligationOrders(true);
        }
    }
}
