/*
 * Shows a paged list of recommended products for the city and recommend id passed in the starting
 * Intent. loadProducts sends each page request with a RecommendListCallback, which parses the
 * reply through parseProducts and posts the result to the activity's handler. Scrolling to the end
 * schedules a LoadMoreRunnable that requests nextPage. The product list, page info and page
 * counters are fields shared with those helper classes, and refresh is switched off, so pages only
 * accumulate.
 */
package com.talsatec.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.SpecialAdapter;
import com.talsatec.model.recommend.PageResult;
import com.talsatec.model.recommend.ProductItem;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.UrlParams;
import com.talsatec.view.xlistview.XListView;
import com.talsatec.view.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialProductActivity extends BaseActivity implements
		XListViewListener {
	XListView listView;
	private TextView titleText;
	String cityCode, recommendId;
	private String specialTitle;
	SpecialAdapter recommendAdapter;
	Intent intent;
	private ArrayList pageInfos = new ArrayList();
	PageResult pageInfo;
	ProductItem currentProduct;
	ArrayList products = new ArrayList();
	/**
	 * currPage stays 1 for first loads and retries; nextPage is the page the next load-more asks
	 * for, starting at 2.
	 */
	int currPage = 1;
	int pageSize = 10;
	int nextPage = 2;
	private ImageView backButton;
	View networkErrorView, errorView;
	
	Handler handler = new SpecialProductHandler(this);

	/**
	 * Appends every source entry of the response's data object to products instead of replacing
	 * the list, so each page adds to it. Missing fields become empty strings, and entries that
	 * throw are skipped. currentProduct ends as the last entry parsed.
	 */
	ArrayList parseProducts(JSONObject response) {
		JSONObject data = JsonUtils.getJSONObject(
				response, "data", new JSONObject());
		JSONArray sources = JsonUtils.getJSONArray(
				data, "source", new JSONArray());

		for (int i = 0; i < sources.length(); i++) {
			try {
				String productId = JsonUtils.getString(
						sources.getJSONObject(i), "productId",
						"");
				String productName = JsonUtils.getString(
						sources.getJSONObject(i), "name", "");
				String logo = JsonUtils.getString(
						sources.getJSONObject(i), "logo", "");
				String productPrice = JsonUtils.getString(
						sources.getJSONObject(i), "recommandPrice",
						"");
				String productOrder = JsonUtils.getString(
						sources.getJSONObject(i), "orderCount", "");
				String free = JsonUtils.getString(
						sources.getJSONObject(i), "free", "");
				String description = JsonUtils.getString(
						sources.getJSONObject(i), "mdescription",
						"");
				String productWeb = JsonUtils.getString(
						sources.getJSONObject(i), "intro", "");
				currentProduct = new ProductItem(productId, productName,
						logo, productPrice, productOrder, free, description,
						productWeb);
				this.products.add(currentProduct);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Missing counts read as 0. If building the page result throws, pageInfo keeps its
		// previous value, which is still recorded below.
		try {

			int curr = JsonUtils.getInt(data, "curr", 0);
			int total = JsonUtils.getInt(data, "total", 0);
			int pages = JsonUtils.getInt(data, "pages", 0);
			int size = JsonUtils.getInt(data, "size", 0);
			this.pageInfo = new PageResult(this.products, curr, total, pages,
					size);
		} catch (Exception e) {

		}
		this.pageInfos.add(this.pageInfo);

		return this.products;
	}

	/**
	 * The recommend id goes out as the category parameter, and loadType 1 marks a load-more for
	 * the callback. The loading indicator shown here is dismissed by the callback on both success
	 * and error.
	 */
	final void loadProducts(String cityCode, String category, int page,
			int pageSize, int loadType) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityCode", cityCode);
		params.put("category", category);
		params.put("curr", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));

		final String requestUrl = "http://appserver.example/api/index/recommend/list"
				+ UrlParams.buildQuery(params);
		ApiRequest request = new ApiRequest(requestUrl,
				new RecommendListCallback(this, loadType, page));
		showDefaultLoading();
		requestQueue.add(request);
	}

	protected void findViews() {
		listView = (XListView) findViewById(R.id.product_listview);
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		networkErrorView = findViewById(R.id.sp_network);
		errorView = findViewById(R.id.sp_dataerror);
	}

	protected void setupViews() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		intent = getIntent();
		// The starting Intent must carry extras, since getExtras() is dereferenced directly.
		cityCode = intent.getExtras().getString("cityCode");
		recommendId = intent.getExtras().getString("recommendId");
		specialTitle = intent.getExtras().getString("specitaltitle");
		titleText.setText(specialTitle);

		if (NetworkUtils.isNetworkAvailable(this)) {
			loadProducts(cityCode, recommendId, currPage, pageSize, 0);
		} else {
			listView.setVisibility(View.GONE);
			networkErrorView.setVisibility(View.VISIBLE);
			networkErrorView.setOnClickListener(new NetworkRetryListener(this));
		}
		backButton.setOnClickListener(new BackClickListener(this));
		listView.setOnItemClickListener(new ProductItemClickListener(this));
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The 2000 ms delay runs on the activity's handler; LoadMoreRunnable then stops the footer
		// spinner and decides whether to fetch.
		handler.postDelayed(new LoadMoreRunnable(this), 2000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews, and views must be found before setupViews uses
		// them.
		setContentView(R.layout.activity_special);
		findViews();
		setupViews();
	}
}
