/*
 * Lists the candidate providers for one product, page by page, sorted by one of four orders.
 * onCreate sets the layout, binds views, then runs setupContent. setupContent reads the product
 * from the Intent in one of three shapes, wires the filter radio buttons and requests page one.
 * Each reply goes to a CtmaListResponseListener, which can use parseProducts to turn the JSON into
 * ChooseCtmaDetail items and update the empty and error views. A pull-up on the footer schedules
 * LoadMoreRunnable2 after three seconds. loadMore asks for more only when the list for the active
 * order already holds items. curPage, orderBy, pages and the four per-order lists are shared state
 * between the activity and these listener classes.
 */
package com.talsatec.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.CtmaAdapter;
import com.talsatec.app.AppManager;
import com.talsatec.model.AppConfig;
import com.talsatec.model.ChooseCtmaDetail;
import com.talsatec.model.HomeProduct;
import com.talsatec.model.Product;
import com.talsatec.ui.BaseActivity;
import com.talsatec.ui.WebViewActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.UrlParams;
import com.talsatec.view.CSListView;
import com.talsatec.view.MyScrollView;
import com.talsatec.view.OnFooterRefreshListener;
import com.talsatec.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCTMAActivity extends BaseActivity implements View.OnClickListener, OnFooterRefreshListener{
	
	private TextView titleView;
	private ImageView backButton,homeButton;
	
	PullToRefreshView refreshView;	
	private MyScrollView scrollView;
	private View agreementLayout;
	
	private LinearLayout flowLayout;	
	private TextView agreementTitleView;
	private TextView agreementContentView;
	
	RadioButton defaultRadio;
	RadioButton reputationRadio;
	RadioButton priceRadio;
	RadioButton experienceRadio;
	
	RadioButton defaultRadioNoScroll;
	RadioButton reputationRadioNoScroll;
	RadioButton priceRadioNoScroll;
	RadioButton experienceRadioNoScroll;
	
	CtmaAdapter listAdapter;
	CSListView listView;
	
	private View noNetworkView;	
	View noMessageView;
	View errorView;
	
	Intent intent;
	String pages;
	String productName;
	
	/**
	 * There is one list per sort order, and loadMore picks among them by orderBy: 0 default, 1
	 * reputation, 2 price, 3 experience.
	 */
	ArrayList defaultList = new ArrayList();
	ArrayList reputationList = new ArrayList();
	ArrayList priceList = new ArrayList();
	ArrayList experienceList = new ArrayList();
	private String productDesc,productId,cityCode;
	private ChooseCtmaDetail currentItem = null;
	
	int curPage = 1;
	
	/**
	 * These are the codes sent as the orderBy query parameter; orderBy starts at code 0.
	 */
	final int[] orderByOptions = new int[] {0, 1, 2, 3};
	int orderBy = orderByOptions[0];
	
	//第一次进入
	boolean firstLoad = true;
	
	/**
	 * Row clicks are delegated to a separate listener that holds this activity.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ChooseCtmaItemClickListener(this);
	
    /**
     * Reads data.pages into the pages field and turns each element of data.source into a
     * ChooseCtmaDetail. Any missing key becomes "", and a missing data or source object gives an
     * empty list instead of an exception. Also clears firstLoad, sets the no-message view and
     * dismisses the loading indicator.
     */
    ArrayList parseProducts(String response,int sort) {
    	ArrayList productsList = new ArrayList();
			
			JSONObject object = JsonUtils.getJSONObject(response, "data", new JSONObject());
			pages = JsonUtils.getString(object, "pages", "");
			JsonUtils.getString(object, "curr", "");
			
			JSONArray array =  JsonUtils.getJSONArray(object, "source", new JSONArray());
			
			Logger.logError("ChooseCTMAActivity", response);
			
			try {
	
			for (int i = 0; i < array.length(); i++) {
				
				// currentItem is a field and is replaced for each element, so after the loop it
				// holds the last parsed item.
				currentItem = new ChooseCtmaDetail();
				JSONObject obj = array.getJSONObject(i);
				String goodsId = JsonUtils.getString(obj, "goodsId", "");
				String productId = JsonUtils.getString(obj, "productId", "");
				String userId = JsonUtils.getString(obj, "userId", "");
				String name = JsonUtils.getString(obj, "name", "");
				String satisfactionRate = JsonUtils.getString(obj, "satisfactionRate", "");
				String headImg = JsonUtils.getString(obj, "headImg", "");
				String workingAge = JsonUtils.getString(obj, "workingAge", "");
				String orderCount = JsonUtils.getString(obj, "orderCount", "");
				String price = JsonUtils.getString(obj, "price", "");
				String jobDomain = JsonUtils.getString(obj, "jobDomain", "");
				String rating = JsonUtils.getString(obj, "rating", "");
				String agencyName = JsonUtils.getString(obj, "agencyName", "");
				
				currentItem.setGoodsId(goodsId);
				currentItem.setProductId(productId);
				currentItem.setUserId(userId);
				currentItem.setName(name);
				currentItem.setSatisfactionRate(satisfactionRate);
				currentItem.setHeadImg(headImg);
				currentItem.setWorkingAge(workingAge);
				currentItem.setOrderCount(orderCount);
				currentItem.setPrice(price);
				currentItem.setJobDomain(jobDomain);
				currentItem.setRating(rating);
				currentItem.setAgencyName(agencyName);
				productsList.add(currentItem);
			}
			
			} catch (JSONException e) {
				e.printStackTrace();
				errorView.setVisibility(View.VISIBLE);
				errorView.setOnClickListener(this);
			}
			
			// firstLoad is cleared after the first reply, whether or not parsing succeeded.
			firstLoad = false;
			
			// The empty state shows only when page 1 yields nothing. For example, an empty page 3
			// hides noMessageView so the rows already shown stay in view.
			if(curPage==1 && productsList.size()==0){
    			//显示
    			noMessageView.setVisibility(View.VISIBLE);
    		}else{
    			noMessageView.setVisibility(View.GONE);
    		}
			
			// Closes the indicator opened by requestProducts.
			dismissLoading();
        
        return productsList;
    }
	
	/**
	 * @param productId 产品id
	 * @param orderBy 排序参数(0：综合排序，1：口碑排序，2：价格排序，3：经验排序)
	 * @param curPage 当前页
	 * @param pageSize 每页显示数量
	 */
	private void requestProducts(String cityCode, String productId, int orderBy, int curPage, int pageSize) {
		
		// The page number is sent under the key "curr", and each request asks for one page of
		// pageSize rows.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityCode", cityCode);
		params.put("productId", productId);
		params.put("orderBy", String.valueOf(orderBy));
		params.put("curr", String.valueOf(curPage));
		params.put("pageSize", String.valueOf(pageSize));
		
		String url = AppConfig.goodsSearchUrl + UrlParams.buildQuery(params);		
		Logger.logError("ChooseCTMAActivity", "url", url);
		
		ApiRequest apiRequest = new ApiRequest(url, new CtmaListResponseListener(this,orderBy));
		
		requestQueue.add(apiRequest);
		// The loading indicator is shown after the request is queued and is dismissed in
		// parseProducts.
		showDefaultLoading();
	}
	
	private void setupContent() {
		// Without a network, the list and scroll areas are hidden, and tapping the no-network view
		// runs setupContent again as a retry.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			
			refreshView.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
			noNetworkView.setOnClickListener(this);
		} else {
			
			// The content is restored only when the no-network view is currently showing, which is
			// the retry path.
			if (noNetworkView != null && noNetworkView.isShown()) {
				noNetworkView.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.VISIBLE);
			}
			
			intent = getIntent();
			
			// HomePageTag "0" means the "productId" extra is a HomeProduct. "1" means the product
			// fields arrive as separate strings, which are not trimmed. Any other value, including
			// a missing one, means the extra is a Product. In every case the city code comes from
			// "homePageCityList".
			if (!TextUtils.isEmpty(intent.getExtras().getString("HomePageTag")) && intent.getExtras().getString("HomePageTag").equals("0")) {
				HomeProduct productDetail = (HomeProduct) intent.getExtras().get("productId");
				productName = productDetail.getProductName().trim();
				productDesc = productDetail.getProductInfo().trim();
				productId = productDetail.getProductId().trim();
				cityCode = intent.getExtras().getString("homePageCityList");
			} else if(!TextUtils.isEmpty(intent.getExtras().getString("HomePageTag")) && intent.getExtras().getString("HomePageTag").equals("1")){
				productName = intent.getExtras().getString("productName");
				productDesc = intent.getExtras().getString("productDesc");
				productId = intent.getExtras().getString("productId");
				cityCode = intent.getExtras().getString("homePageCityList");
			} else {
				Product productDetail = (Product) intent.getExtras().get("productId");
				productName = productDetail.getProductName().trim();
				productDesc = productDetail.getProductInfo().trim();
				productId = productDetail.getProductId().trim();
				cityCode = intent.getExtras().getString("homePageCityList");
			}
			agreementTitleView.setText(productName);
			agreementContentView.setText(productDesc);
			agreementLayout.setOnClickListener(this);

			// Each radio button gets its own ChooseFilterCheckedListener. Both the scrolling set
			// and the no-scroll set are wired, so either copy of the filter bar can change the
			// order.
			defaultRadio.setOnCheckedChangeListener(new ChooseFilterCheckedListener(this));
			reputationRadio.setOnCheckedChangeListener(new ChooseFilterCheckedListener(this));
			priceRadio.setOnCheckedChangeListener(new ChooseFilterCheckedListener(this));
			experienceRadio.setOnCheckedChangeListener(new ChooseFilterCheckedListener(this));
			
			defaultRadioNoScroll.setOnCheckedChangeListener(new ChooseFilterCheckedListener(this));
			reputationRadioNoScroll.setOnCheckedChangeListener(new ChooseFilterCheckedListener(this));
			priceRadioNoScroll.setOnCheckedChangeListener(new ChooseFilterCheckedListener(this));
			experienceRadioNoScroll.setOnCheckedChangeListener(new ChooseFilterCheckedListener(this));
			
			// The first request always uses the default order code 0 and the current curPage,
			// which is 1 on entry.
			loadPage(orderByOptions[0], curPage);	
			
			Logger.logError("ChooseCTMAActivity", "mProductId", productId+"AAAAAA");
			
			listView.setHeaderDividersEnabled(false);
			listView.setFooterDividersEnabled(true);
			
			// The agreement header and the filter bar are handed to the custom scroll view before
			// it is scrolled to the top.
			scrollView.setWatchedViews(agreementLayout, flowLayout);
			scrollView.smoothScrollTo(0, 0);
		}
	}
	/**
	 * 页面具体加载数据的方法（页码取自当前页字段）
	 */		
	public void loadPage(int orderBy, int curPage){
		// The page comes from the field, not the argument. For example, loadPage(2, 5) with the
		// field at 1 requests orderBy 2, curr 1, pageSize 10.
		requestProducts(cityCode, productId, orderBy, this.curPage, 10);
	}
	
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Delays the load-more work by 3000 ms on the refresh view's handler; LoadMoreRunnable2
		// performs it.
		refreshView.postDelayed(new LoadMoreRunnable2(this), 3000);
	}
	
	protected void bindChooseViews() {
		
		// This binding must run before setupChooseViews, which uses every field assigned here.
		titleView 		= (TextView) findViewById(R.id.titlebar_talsatec_title);
		backButton 		= (ImageView) findViewById(R.id.titlebar_talsatec_back);
		homeButton 		= (ImageView) findViewById(R.id.titlebar_talsatec_home_main);
		
		refreshView 	= (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		scrollView 		= (MyScrollView) findViewById(R.id.activity_choose_ctma_scroll_view);
		agreementLayout = findViewById(R.id.activity_choose_ctma_agreement_layout);
		
		flowLayout 		= (LinearLayout) findViewById(R.id.activity_choose_ctma_flow_llay);
		listView 		= (CSListView) findViewById(R.id.activity_choose_ctma_list_view);
		
		agreementTitleView 		= (TextView) findViewById(R.id.choose_ctma_layout_agreement_title);
		agreementContentView 	= (TextView) findViewById(R.id.choose_ctma_layout_agreement_content);
		
		defaultRadio 		 = (RadioButton) findViewById(R.id.choose_default);		
		reputationRadio 	 = (RadioButton) findViewById(R.id.choose_reputation);
		priceRadio 			 = (RadioButton) findViewById(R.id.choose_price);
		experienceRadio 	 = (RadioButton) findViewById(R.id.choose_experience);
		
		defaultRadioNoScroll = (RadioButton) findViewById(R.id.choose_default_no_scroll);
		reputationRadioNoScroll = (RadioButton) findViewById(R.id.choose_reputation_no_scroll);
		priceRadioNoScroll 	 = (RadioButton) findViewById(R.id.choose_price_no_scroll);
		experienceRadioNoScroll = (RadioButton) findViewById(R.id.choose_experience_no_scroll);
		
		noNetworkView 	= findViewById(R.id.activity_choose_ctma_common_no_network);
		noMessageView 	= findViewById(R.id.activity_choose_ctma_common_no_message);
		errorView 	= findViewById(R.id.activity_choose_ctma_common_error);
	}

	protected void setupChooseViews() {
		
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		titleView.setText("选择财税师");
		
		setupContent();
		
		// The footer listener is set after setupContent, so loading more cannot start before the
		// product id and city code are known.
		refreshView.setOnFooterRefreshListener(this);
        listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * 上拉加载
	 */
	public void loadMore(){
		// Reads the orderBy and curPage fields as they stand, and requests only when the list for
		// that order already has items. An orderBy outside 0 to 3 requests nothing.
		switch (orderBy) {
		
		case 0:
			if(defaultList.size() > 0){
				requestProducts(cityCode, productId, orderBy, curPage, 10);
			}
			break;
		case 1:
			if(reputationList.size() > 0){
				requestProducts(cityCode, productId, orderBy, curPage, 10);
			}
			break;
		case 2:
			if(priceList.size() > 0){
				requestProducts(cityCode, productId, orderBy, curPage, 10);
			}
			break;
		case 3:
			if(experienceList.size() > 0){
				requestProducts(cityCode, productId, orderBy, curPage, 10);
			}
			break;

		default:
			break;
		}		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		case R.id.titlebar_talsatec_home_main:
			AppManager.getInstance().navigate(1);
			finish();
			break;
		case R.id.activity_choose_ctma_agreement_layout:
			
			// Reuses the intent field. This is harmless for setupContent, because it re-reads
			// getIntent() rather than this field.
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("webtitle", "服务说明");
			// weburl is added only when productId is non-empty; otherwise the web screen starts
			// without it.
			if(!TextUtils.isEmpty(productId)){
				intent.putExtra("weburl", AppConfig.serviceUrl+"?productId="+productId);
			}
			startActivity(intent);
			break;
		case R.id.activity_choose_ctma_common_no_network:
			setupContent();
			break;
		case R.id.activity_choose_ctma_common_error:
			// An error retry resets to page 1 and requests the default order, code 0.
			curPage = 1;
			loadPage(orderByOptions[0], curPage);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout is set here, before binding, because bindChooseViews does not call
		// setContentView itself.
		setContentView(R.layout.activity_choose_ctma);
		
		bindChooseViews();
		setupChooseViews();
	}
}
