/*
 * Shows a paged list of orders for one status, chosen by the "offline" argument (0 to 4), and
 * fetches them from the server using the stored session id. Each status has a pair of methods. A
 * load...Page method builds the query (online=0, pageSize, curr), queues an ApiRequest on the host
 * activity's queue with a callback bound to that page, and shows the loading indicator. A
 * load...IfOnline wrapper checks the network first; when the network is down, it swaps the list
 * for an error view whose click retries the same page. Refresh and load-more are posted to
 * OrderListHandler with a one-second delay.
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

public class OrderListFragment extends BaseFragment implements
        View.OnClickListener, XListViewListener {

    @SuppressWarnings("rawtypes")
    OrderListAdapter orderAdapter;
    String sessionId;
    Intent intent;
    @SuppressWarnings("rawtypes")
    ArrayList<OrderItem> orders = new ArrayList<OrderItem>();
    /**
     * Receives one OrderPage for every item parseOrders builds, not one per response.
     */
    private ArrayList pages = new ArrayList();
    /**
     * Ends up holding the last OrderItem built by parseOrders.
     */
    private OrderItem currentOrder;
    OrderPage pageInfo;
    /**
     * The page that the next load-more asks for; a refresh sets it back to 2. Every load method
     * here sends a fixed page size of 10.
     */
    int nextPage = 2;
    XListView listView;
    View errorView;
    View noDataView;
    TextView noMessageTip;
    TextView casualTextView;
    int offlineType;
   
    private Bundle arguments;

    /**
     * Refresh and load-more tasks are posted here with a delay rather than run directly.
     */
    Handler handler = new OrderListHandler(this);

    Context context;
   
    private View rootView;

    /**
     * Shows an end-of-list toast and stops both list indicators, so the list can accept another
     * pull.
     */
    final void showNoMoreData() {
        Toast.makeText(this.context, "已经到底了", Toast.LENGTH_SHORT).show();
        onLoadComplete();
    }

    /**
     * Reads data.orders.source. A missing level falls back to an empty object or array, so an
     * unexpected response gives an empty list instead of an exception. Each string field defaults
     * to "". An entry whose read throws is skipped. For example, a source of 3 entries returns 3
     * items and appends 3 OrderPage objects to pages.
     */
    @SuppressWarnings("rawtypes")
    ArrayList parseOrders(JSONObject response) {
        JSONObject data = JsonUtils.getJSONObject(response, "data", new JSONObject());
        JSONObject orderObject = JsonUtils.getJSONObject(data, "orders",
                new JSONObject());
        JSONArray listData = JsonUtils.getJSONArray(orderObject, "source",
                new JSONArray());

        ArrayList orders = new ArrayList();
        for (int i = 0; i < listData.length(); ++i) {
            try {
                String orderNo = JsonUtils.getString(listData.getJSONObject(i),
                        "orderNo", "");
                String productName = JsonUtils.getString(listData.getJSONObject(i),
                        "productName", "");
                String expertUserId = JsonUtils.getString(listData.getJSONObject(i),
                        "expertUserId", "");
                String expertRealName = JsonUtils.getString(listData.getJSONObject(i),
                        "expertRealName", "");
                String price = JsonUtils.getString(listData.getJSONObject(i), "price", "");
                String img = JsonUtils.getString(listData.getJSONObject(i), "img", "");

                String payStatus = JsonUtils.getString(listData.getJSONObject(i),
                        "payStatus", "");
                String hasPrice = JsonUtils.getString(listData.getJSONObject(i),
                        "hasPrice", "");
                String serviceStatus = JsonUtils.getString(listData.getJSONObject(i),
                        "serviceStatus", "");
                String refundStatus = JsonUtils.getString(listData.getJSONObject(i),
                        "refundStatus", "");
                String status = JsonUtils.getString(listData.getJSONObject(i), "status",
                        "");

                currentOrder = new OrderItem(orderNo, productName,
                        expertUserId, expertRealName, price, payStatus, img,
                        hasPrice, serviceStatus, refundStatus, status);

                // The paging numbers come from the orders object, not from the entry, so every
                // item in one response gets the same curr, total, pages and size. Each defaults to
                // 0.
                int curr = JsonUtils.getInt(orderObject, "curr", 0);
                int total = JsonUtils.getInt(orderObject, "total", 0);
                int pages = JsonUtils.getInt(orderObject, "pages", 0);
                int size = JsonUtils.getInt(orderObject, "size", 0);

                orders.add(currentOrder);
               
                pageInfo = new OrderPage(this.orders, curr, total, pages, size);
                this.pages.add(pageInfo);
            } catch (Exception ex) {
            }
        }
        // Returns only the items from this response; the caller decides whether to replace the
        // list or append to it.
        return orders;
    }

    /**
     * curr goes into both the query and the callback, so the response handler knows which page it
     * answers. The loading indicator is shown after the request is queued.
     */
    void loadUnpaidPage(int pageSize, int curr) {

        HashMap queries = new HashMap();
        queries.put("sessionId", this.sessionId);
        queries.put("online", String.valueOf(0));
        queries.put("pageSize", String.valueOf(pageSize));
        queries.put("curr", String.valueOf(curr));

        String path = "https://appserver.example/app/order/no-paid/list";
        String url = path + UrlParams.buildQuery(queries);
        // Only the path is logged, without the query string that carries the session id.
        Logger.logError("order", "URL", path);
        ApiRequest request = new ApiRequest(url,new UnpaidOrdersCallback(this,curr));
        this.getHostActivity().requestQueue.add(request);
        this.getHostActivity().showDefaultLoading();

    }

    /**
     * Does nothing when the flag is false. The page size is fixed at 10. When there is no network,
     * clicking the error view retries with the same curr.
     */
    void loadUnpaidIfOnline(Boolean isLoadOfflineOrder, int curr) {
        if (isLoadOfflineOrder) {
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                loadUnpaidPage(10, curr);
            } else {
                Toast.makeText(this.context, "网络连接已断开", Toast.LENGTH_SHORT).show();

                errorView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
                errorView.setOnClickListener(new UnpaidRetryListener(this,curr));
            }
        }
    }

    /**
     * Same request shape as loadUnpaidPage, against the no-service list path, answered by
     * UnservicedOrdersCallback.
     */
    void loadNoServicePage(int pageSize, int curr) {

        HashMap queries = new HashMap();
        queries.put("sessionId", this.sessionId);
        queries.put("online", String.valueOf(0));
        queries.put("pageSize", String.valueOf(pageSize));
        queries.put("curr", String.valueOf(curr));

        String path = "https://appserver.example/app/order/no-service/list";
        String url = path + UrlParams.buildQuery(queries);
        Logger.logError("order", "URL", path);
        ApiRequest request = new ApiRequest(url,new UnservicedOrdersCallback(this,curr));
        this.getHostActivity().requestQueue.add(request);
        this.getHostActivity().showDefaultLoading();

    }

    /**
     * Same flow as loadUnpaidIfOnline, for the no-service list; the retry listener keeps the
     * requested curr.
     */
    void loadNoServiceIfOnline(Boolean isLoadOfflineOrder, int curr) {
        if (isLoadOfflineOrder) {
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                loadNoServicePage(10, curr);
            } else {
                Toast.makeText(this.context, "网络连接已断开", Toast.LENGTH_SHORT).show();

                this.errorView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
                errorView.setOnClickListener(new UnservicedRetryListener(this,curr));
            }
        }
    }

    /**
     * Same request shape as loadUnpaidPage, against the servicing list path, answered by
     * InServiceOrdersCallback.
     */
    void loadServicingPage(int pageSize, int curr) {

        HashMap queries = new HashMap();
        queries.put("sessionId", this.sessionId);
        queries.put("online", String.valueOf(0));
        queries.put("pageSize", String.valueOf(pageSize));
        queries.put("curr", String.valueOf(curr));

        String path = "https://appserver.example/app/order/servicing/list";
        String url = path + UrlParams.buildQuery(queries);
        Logger.logError("order", "URL", path);
        ApiRequest request = new ApiRequest(url,new InServiceOrdersCallback(this,curr));
        this.getHostActivity().requestQueue.add(request);
        this.getHostActivity().showDefaultLoading();

    }

    /**
     * Same flow as loadUnpaidIfOnline, for the servicing list.
     */
    void loadServicingIfOnline(Boolean isLoadOfflineOrder, int curr) {
        if (isLoadOfflineOrder) {
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                loadServicingPage(10, curr);
            } else {
                Toast.makeText(this.context, "网络连接已断开", Toast.LENGTH_SHORT).show();

                this.errorView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
                errorView.setOnClickListener(new InServiceRetryListener(this,curr));
            }
        }
    }

    /**
     * Same request shape as loadUnpaidPage, against the complete list path, answered by
     * CompletedOrdersCallback.
     */
    void loadCompletePage(int pageSize, int curr) {

        HashMap queries = new HashMap();
        queries.put("sessionId", this.sessionId);
        queries.put("online", String.valueOf(0));
        queries.put("pageSize", String.valueOf(pageSize));
        queries.put("curr", String.valueOf(curr));

        String path = "https://appserver.example/app/order/complete/list";
        String url = path + UrlParams.buildQuery(queries);
        Logger.logError("order", "URL", path);
        ApiRequest request = new ApiRequest(url,new CompletedOrdersCallback(this,curr));
        this.getHostActivity().requestQueue.add(request);
        this.getHostActivity().showDefaultLoading();

    }

    /**
     * Same flow as loadUnpaidIfOnline, for the complete list.
     */
    void loadCompleteIfOnline(Boolean isLoadOfflineOrder, int curr) {
        if (isLoadOfflineOrder) {
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                loadCompletePage(10, curr);
            } else {
                Toast.makeText(this.context, "网络连接已断开", Toast.LENGTH_SHORT).show();

                this.errorView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
                errorView.setOnClickListener(new CompletedRetryListener(this,curr));
            }
        }
    }

    /**
     * Same request shape as loadUnpaidPage, against the close list path, answered by
     * ClosedOrdersCallback.
     */
    void loadClosedPage(int pageSize, int curr) {

        HashMap queries = new HashMap();
        queries.put("sessionId", this.sessionId);
        queries.put("online", String.valueOf(0));
        queries.put("pageSize", String.valueOf(pageSize));
        queries.put("curr", String.valueOf(curr));

        String path = "https://appserver.example/app/order/close/list";
        String url = path + UrlParams.buildQuery(queries);
        Logger.logError("order", "URL", path);
        ApiRequest request = new ApiRequest(url,new ClosedOrdersCallback(this,curr));
        this.getHostActivity().requestQueue.add(request);
        this.getHostActivity().showDefaultLoading();

    }

    /**
     * Same flow as loadUnpaidIfOnline, for the close list.
     */
    void loadClosedIfOnline(Boolean isLoadOfflineOrder, int curr) {
        if (isLoadOfflineOrder) {
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                loadClosedPage(10, curr);
            } else {
                Toast.makeText(this.context, "网络连接已断开", Toast.LENGTH_SHORT).show();

                this.errorView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
                errorView.setOnClickListener(new ClosedRetryListener(this,curr));
            }
        }
    }

    /**
     * All lookups go through rootView, so this must run after the layout is inflated in
     * onCreateView.
     */
    private void initViews() {
        this.listView = (XListView) this.rootView
                .findViewById(R.id.xlv_offline_listview);
        this.noDataView = this.rootView.findViewById(R.id.in_no_data);
        this.errorView = this.rootView.findViewById(R.id.in_error);
        this.noMessageTip = (TextView) this.rootView
                .findViewById(R.id.common_no_message_tip);
        this.casualTextView = (TextView) this.rootView
                .findViewById(R.id.casual_id);
    }

    /**
     * Pull-to-refresh is turned off and load-more is turned on; the first page comes through onRefresh.
     * An "offline" argument missing or outside 0 to 4, with 5 as the default, loads nothing at
     * first.
     */
    private void initData() {
        this.listView.setPullLoadEnable(true);
        this.listView.setPullRefreshEnable(false);
        this.listView.setXListViewListener(this);
        this.casualTextView.setOnClickListener(this);
        // An empty or missing stored session is not checked here; it is sent as is in every query.
        this.sessionId = SharedPrefsUtils.getString(this.getActivity()
                .getApplication(), "session");
        this.arguments = this.getArguments();

        this.offlineType = this.arguments.getInt("offline", 5);
        switch (this.offlineType) {
        case 0:
            onRefresh();
            break;
        case 1:
            onRefresh();
            break;
        case 2:
            onRefresh();
            break;
        case 3:
            onRefresh();
            break;
        case 4:
            onRefresh();
            break;
        }
        // 绑定列表点击事件
        this.listView.setOnItemClickListener(new OrderItemClickListener(this));
    }

    /**
     * Stops both indicators, whichever was running, so one call ends either a refresh or a
     * load-more.
     */
    final void onLoadComplete() {
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
    }

    /**
     * context is assigned and attach is called before initData, because initData can start a
     * refresh whose load path uses context for the network check and toasts.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
    	this.rootView = inflater.inflate(R.layout.fragment_order_offline_list,
                container, false);
    	context = this.getActivity();
    	attach(context, this.getActivity());

        initViews();
        initData();
        return this.rootView;
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes 105 and 106 reload page 1 of this fragment's own list.
        switch (resultCode) {
        case 105:
            onRefresh();
            break;
        case 106:
            onRefresh();
            break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLoadMore() {
        // The one-second delay runs on the fragment's handler; the list's load-more indicator
        // keeps spinning until onLoadComplete.
        handler.postDelayed(new LoadMoreOrdersTask(this), 1000L);
    }

    @Override
    public void onRefresh() {
        // Also called directly from initData and onActivityResult, so every first load waits the
        // same one second.
        handler.postDelayed(new RefreshOrdersTask(this), 1000L);
    }

    @Override
    public void onClick(View v) {
        // Only the view with id casual_id is handled; it asks AppManager to navigate with 1.
        switch (v.getId()) {
        case R.id.casual_id:
            AppManager.getInstance().navigate(1);
            break;
        }
    }
}
