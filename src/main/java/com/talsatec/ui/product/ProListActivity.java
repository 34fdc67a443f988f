/*
 * Lists products filtered by city, service category and price, chosen from a filter bar and a
 * drop-down popup, in a list with pull-to-refresh and load-more. onCreate runs findViews then
 * setupViews, which restores the saved city and requests categories. loadProducts requests product
 * pages. Selected indexes, the popup type and the popup itself are static, so every instance
 * shares them.
 */
package com.talsatec.ui.product;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.ProductListAdapter;
import com.talsatec.model.Category;
import com.talsatec.model.City;
import com.talsatec.model.Product;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.ClickUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 服务选择界面
 */
public class ProListActivity extends BaseActivity implements OnClickListener,
		XListViewListener {
	
	final static String TAG = ProListActivity.class.getSimpleName();
	private TextView titleText;
	private ImageView titleBackIcon;
	XListView productListView;
	private View networkErrorView;
	View noMessageView, errorView;
	private LinearLayout filterBar;
	RadioButton cityButton, serviceButton;
	private CheckBox priceCheckBox;
	private LinearLayout footerView;
	/**
	 * Set to false by showNoMoreData and back to true by resetFooter; while it is false,
	 * onLoadMore sends nothing.
	 */
	private boolean hasMoreData = true;

	ListView rootCategoryList, childCategoryList;
	private LinearLayout popupLayout;
	private TextView emptyMessageText;

	/**
	 * "0" matches the 全部 (all) entry that loadServiceCategories puts first in the service list.
	 */
	String categoryId = "0";
	int priceId = 0;
	int currentPage = 1;

	ProductListAdapter productAdapter;
	ArrayList<Product> productList = new ArrayList<Product>();
	ArrayList<City> cityList = new ArrayList<City>();
	ArrayList<Category> serviceList = new ArrayList<Category>();
	HashMap filterMap = new HashMap();
	/**
	 * Static, so it persists across instances; restoreSelectedCity sets it to the matching city's
	 * position in cityList.
	 */
	static int selectedCityIndex = 0; //从本地得到的已经选择过的城市序号
	static int selectedServiceIndex = 0;

	/**
	 * Holds 0 when the city popup was last opened and 2 for the service popup, so that a second
	 * tap on the same button in onClick only closes the popup.
	 */
	static int popupType = 0;
	static int[] selectedCategoryIndex = new int[2];

	private View popupBackButton;

	/**
	 * Must run after setContentView. The popup layout is inflated without a parent, and its two
	 * lists and back button are looked up inside it rather than in the activity's layout.
	 */
	protected void findViews() {
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		titleBackIcon = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		productListView = (XListView) findViewById(R.id.activity_prolist_listview);
		filterBar = (LinearLayout) findViewById(R.id.activity_prolist_title);
		cityButton = (RadioButton) findViewById(R.id.activity_prolist_title_city);
		serviceButton = (RadioButton) findViewById(R.id.activity_prolist_title_service);
		priceCheckBox = (CheckBox) findViewById(R.id.activity_prolist_title_price);
		networkErrorView = findViewById(R.id.activity_prolist_nonet);
		noMessageView = findViewById(R.id.activity_prolist_nomessage);
		emptyMessageText = (TextView) findViewById(R.id.common_no_message_tip);
		errorView = findViewById(R.id.activity_prolist_error);

		popupLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_prolist_popup_layout, null);
		rootCategoryList = (ListView) popupLayout
				.findViewById(R.id.rootcategory);
		childCategoryList = (ListView) popupLayout
				.findViewById(R.id.childcategory);
		popupBackButton = popupLayout
				.findViewById(R.id.activity_prolist_back);
	}

	/**
	 * Wires the listeners and the adapter, then starts loading: categories if the network is up,
	 * otherwise only the network-error view is shown.
	 */
	protected void setupViews() {
		titleText.setText("选择服务");
		cityButton.setOnClickListener(this);
		priceCheckBox.setOnCheckedChangeListener(new ProListCheckListener(this));
		serviceButton.setOnClickListener(this);
		titleBackIcon.setOnClickListener(this);
		popupBackButton.setOnClickListener(this);
		networkErrorView.setOnClickListener(this);
		errorView.setOnClickListener(this);
		emptyMessageText.setText("没有符合条件的服务,换个筛选条件吧");
		productAdapter = new ProductListAdapter(getApplicationContext(), productList);
		productListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		productListView
				.setOnItemClickListener(new ProductItemClickListener2(this));
		productListView.setPullRefreshEnable(true);
		productListView.setPullLoadEnable(true);
		productListView.setXListViewListener(this);
		productListView.setAdapter(productAdapter);

		// The "productId" extra is used as the starting category; without it, every category ("0")
		// is shown.
		String startCategoryId = getIntent().getStringExtra("productId");
		categoryId = (startCategoryId != null) ? startCategoryId : "0";

		Logger.logError(TAG, "mCatagoryId", categoryId);
		// Runs before the category request because it fills cityList and the city button, and it
		// returns the code to request with.
		String cityCode = restoreSelectedCity();
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadServiceCategories(cityCode,true);
		} else {
			networkErrorView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onRefresh() {
		// With no cities restored, the fallback code "100000" is used; pages are fixed at 10
		// items.
		String cityCode = (cityList.size() > 0) ? cityList
				.get(selectedCityIndex).getCode() : "100000";
		currentPage = 1;
		loadProducts(cityCode,priceId,categoryId,10,currentPage,true);
	}

	@Override
	public void onLoadMore() {
		Logger.log(TAG, "onLoadMore", true);
		if (hasMoreData) {
			String cityCode = (cityList.size() > 0) ? cityList
					.get(selectedCityIndex).getCode() : "100000";
			currentPage++;
			loadProducts(cityCode,priceId,categoryId,10,currentPage,false);
		}
	}

	@Override
	public void onClick(View view) {
		Logger.log(TAG, "current", popupType);
		String cityCode;

		switch (view.getId()) {
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		
		case R.id.activity_prolist_title_city:
			// The city and service buttons toggle. With the city popup open (type 0), tapping city
			// just closes it, while tapping service closes it and opens the service list instead.
			if (filterPopup != null) {
				filterPopup.dismiss();
				filterPopup = null;
				if(popupType == 0){
					break;
				}
			}
			popupType = 0;
			ArrayList cityNameList = new ArrayList();
			for (int i = 0; i < cityList.size(); i++) {
				cityNameList.add(cityList.get(i).getName());
			}
			showPopupList(cityNameList, 1);
			break;
		case R.id.activity_prolist_title_service:
			if (filterPopup != null) {
				filterPopup.dismiss();
				filterPopup = null;
				if(popupType == 2){
					break;
				}
			}
			popupType = 2;
			ArrayList serviceNameList = new ArrayList();
			for (int i = 0; i < serviceList.size(); i++) {
				serviceNameList.add(serviceList.get(i).getName());
			}
			showPopupList(serviceNameList, 2);
			break;
		case R.id.activity_prolist_back:
			if (filterPopup != null) {
				filterPopup.dismiss();
				filterPopup = null;
			}
			break;
		// Tapping the network-error view retries only if the network is back, and then reloads
		// categories for the selected city.
		case R.id.activity_prolist_nonet:
			if (NetworkUtils.isNetworkAvailable(this)) {
				cityCode = (cityList.size() > 0) ? cityList
						.get(selectedCityIndex).getCode() : "100000";
				loadServiceCategories(cityCode,true);
				networkErrorView.setVisibility(View.GONE);
			}
			break;
		case R.id.activity_prolist_error:
			cityCode = (cityList.size() > 0) ? cityList
					.get(selectedCityIndex).getCode() : "100000";
			errorView.setVisibility(View.GONE);
			loadServiceCategories(cityCode,true);
			break;

		default:
			break;
		}

	}

	/**
	 * Rebuilds cityList from the JSON saved under "homePageCityList" and marks the city whose name
	 * matches the saved choice (default 北京). It returns that city's code, or "100000" when no
	 * cities were read.
	 */
	private String restoreSelectedCity() {
		final String savedCityInfo = SharedPrefsUtils.getString(this, "homePageCityList");
		Logger.logError(TAG, savedCityInfo); 
		String cityName = SharedPrefsUtils.getString(this, "chooseCityName",
				"北京");
		cityButton.setText(cityName);
		// Entries that fail to parse are skipped; selectedCityIndex counts the entries kept in cityList.
		cityList = new ArrayList();
		
		// A missing "data" array yields no cities, so the fallback code is returned.
		JSONArray cityInfo = JsonUtils.getJSONArray(savedCityInfo, "data",
				new JSONArray());
		for (int i = 0; i < cityInfo.length(); i++) {
			try {
				JSONObject jsonObject = cityInfo.getJSONObject(i);
				final String code = JsonUtils.getString(jsonObject, "code", "");
				final String cname = JsonUtils.getString(jsonObject, "cname",
						"");
				// If several entries share the name, the last one wins; if none matches,
				// selectedCityIndex keeps its earlier static value.
				if (cityName.equals(cname)) {
					selectedCityIndex = cityList.size();
				}
				cityList.add(new City(cname, code));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cityList.size() > 0 ? cityList.get(selectedCityIndex).getCode() : "100000";

	}


	/**
	 * Replaces the list's own footer with a newly inflated one that has the spinner hidden and
	 * shows a no-more-data text. It stops further load-more, and sets the adapter again after the
	 * footer change.
	 */
	final void showNoMoreData() {
		hasMoreData = false;
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.xlistview_footer, null);
		View view = footerView
				.findViewById(R.id.xlistview_footer_progressbar);
		TextView textView = (TextView) footerView
				.findViewById(R.id.xlistview_footer_hint_textview);
		view.setVisibility(View.GONE);
		textView.setText("没有更多数据啦");
		productListView.removeFooterView(productListView.footerView);
		productListView.addFooterView(footerView);
		productListView.setAdapter(productAdapter);
	}

	/**
	 * Undoes showNoMoreData. While the list's own footer is in place, only the static footer is
	 * removed; after showNoMoreData the static footer is swapped for the list's own footer and the
	 * adapter is set again.
	 */
	final void resetFooter() {
		if (hasMoreData) {
			productListView.removeFooterView(footerView);
		} else {
			productListView.removeFooterView(footerView);
			productListView.addFooterView(productListView.footerView);
			productListView.setAdapter(productAdapter);
		}
		hasMoreData = true;
	}

	/**
	 *
	 * @param pageSize 每页个数
	 * @param currentPage 当前页码
	 * @param isRefresh true 刷新， false 加载更多
	 */
	final void loadProducts(String cityCode,int priceId,String categoryCode,int pageSize,int currentPage,boolean isRefresh){
		if(isRefresh){
			this.resetFooter();
			this.currentPage = 1;
			// Calling removeAll with the list itself empties it in place, keeping the same list
			// object that the adapter was built with.
			productList.removeAll(productList);
			currentPage = 1;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityCode", cityCode);
		map.put("priceId", String.valueOf(priceId));
		map.put("catagoryCode", String.valueOf(categoryCode));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("curr", String.valueOf(currentPage));
		final String url = "http://appserver.example/api/product/search"+UrlParams.buildQuery(map);
		Logger.logError(TAG, "getData:" + url);
		ApiRequest request = new ApiRequest(url, new ProListResponseHandler(this));
		requestQueue.add(request);
		if(isRefresh){
			showDefaultLoading();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which Android enforces by
		// throwing otherwise. findViews then setupViews follow, in that order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_prolist);
		findViews();
		setupViews();
	}
	
	/**
	 * 服务分类初始化
	 * @param isReload 为 false 时重置已选分类
	 */
	final void loadServiceCategories(String cityCode,boolean isReload){
		// A false isReload also sets the chosen category back to all ("0").
		if(!isReload)
			categoryId = "0";
		serviceButton.setText("服务类型");
		// The service list restarts with just the 全部 entry of id "0", after the button label has
		// been reset.
		serviceList = new ArrayList();
		Category c = new Category();
		c.setName("全部");
		c.setId("0");
		c.setParentId("0");
		serviceList.add(c);
		selectedCategoryIndex[0] = 0;
		selectedCategoryIndex[1] = 0;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityCode", cityCode);
		final String url = "http://appserver.example/api/product/category/search"+UrlParams.buildQuery(map);
		Logger.logError(TAG, "getPrice:" + url);
		
		ApiRequest request = new ApiRequest(url,new ProListResponseListener(this,cityCode));
		requestQueue.add(request);
		showDefaultLoading();
	}

	/**
	 * Static and shared by all instances; null means no popup is open. onPause dismisses and
	 * clears it, and onResume clears it.
	 */
	static PopupWindow filterPopup;

	private void showPopupList(ArrayList list, int level) {
		// level 1 is the single-column city list; any other level shows the child column, cleared
		// until a root item is chosen.
		if (level == 1) {
			childCategoryList.setVisibility(View.GONE);
		}else{
			childCategoryList.setVisibility(View.VISIBLE);
			childCategoryList.setAdapter(null);
		}
		
		
		CategoryMenuAdapter adapter = new CategoryMenuAdapter(this, this, list,
				level);
		rootCategoryList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// The popup takes the filter bar's width and the screen height below the bar: a 1920-pixel
		// screen with a 120-pixel bar gives 1800. It drops from the city button, offset by (5, 1),
		// and does not take focus.
		int popupHeight = ClickUtils.getScreenHeight(this.getApplicationContext()) - filterBar.getHeight();//popu window的高度就是剩余屏幕的对高
		filterPopup = new PopupWindow(popupLayout, filterBar.getWidth(),
		popupHeight, false);
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setFocusable(false);
		filterPopup.showAsDropDown(cityButton, 5, 1);
		filterPopup.update();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing on pause means no popup stays on screen, or held in the static field, once
		// the screen leaves the foreground.
		if (filterPopup != null) {
			filterPopup.dismiss();
			filterPopup = null;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Starts each resume with no popup recorded, so the toggle logic in onClick cannot act on
		// a stale one.
		filterPopup = null;
	}
}
