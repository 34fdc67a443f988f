/*
 * Builds the home screen from two server requests and routes taps on it to other screens.
 * onCreateView binds the views and, when a network is available, starts location updates and
 * queues the city-list request. parseCities turns that response into a city code, and loadMainPage
 * uses a city code to queue the home-page request. parseHomeData fills the productItems,
 * bannerList and categoryItems fields and the shared homeData, and bindHomeData reads those
 * fields, so it must run after a parse. bindHomeData also stores category ids in serviceIds, which
 * onClick later reads; the phone dialog reads homeData.
 */
package com.talsatec.ui.asklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.talsatec.activity.R;
import com.talsatec.adapter.BannerAdapter;
import com.talsatec.adapter.HomeListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsatec.model.Advertisement;
import com.talsatec.model.Banner;
import com.talsatec.model.City;
import com.talsatec.model.HomePageBean;
import com.talsatec.model.HomeProduct;
import com.talsatec.ui.CitysActivity;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.ui.ask.AskActivity;
import com.talsatec.ui.product.ProListActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.LoginUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.UrlParams;
import com.talsatec.view.CSListView;
import com.talsatec.view.CircleFlowIndicator;
import com.talsatec.view.CommonDialog;
import com.talsatec.view.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页界面，展示首页信息
 */
public class CaishuijieFragment extends BaseFragment implements View.OnClickListener {

	/** 根布局 */
	private View rootView ;
	/** 标题 */
	private View titleView ;
	/** 标题左边文字的布局	 */
	private LinearLayout titleLeftLinear ;
	/** 标题中间文字 */
	private TextView titleText ;
	/** 标题左边文字		 */
	TextView titleLeftText ;
	/** 标题左边的按钮 */
	private LinearLayout leftLinear ;
	/** 标题右边的按钮		 */
	private LinearLayout rightLinear ;
	/** 轮播区域 */
	RelativeLayout carouselLayout ;
	/** viewFlow */
	private ViewFlow viewFlow ;
	/** viewFlow指示点	 */
	private CircleFlowIndicator flowIndicator ;
	/** 首页顶上的图 */
	ImageView imageView ;
	/**
	 * Shared by every onClick branch; each branch builds a new Intent into it before starting the
	 * target screen.
	 */
	Intent intent ;
	/** 财税服务按钮	 */
	private LinearLayout financeLayout ;
	/**
	 * The four service tiles are filled by position in categoryItems: finance from index 0,
	 * administration from 1, industry from 2, financing from 3.
	 */
	private LinearLayout administrationLayout ;
	private LinearLayout industryLayout ;
	private LinearLayout financingLayout ;
	private ImageView financeImage ;
	private ImageView administrationImage ;
	private ImageView industryImage ;
	private ImageView financingImage ;
	private TextView financeText ;
	private TextView administrationText ;
	private TextView industryText ;
	private TextView financingText ;
	/** 财税产品 */
	private CSListView listView ;
	/** 首页礼包图片 */
	private ImageView giftBagView ;
	/** 没有网络时显示的界面	 */
	private View noNetworkView ;
	/** 网络块连接失败的时候显示的界面 */
	View commonErrorView ;
	/** 没有任何消息的时候显示的界面 */
	View noMessageView ;
	/** 城市列表 */
	private ArrayList cities ;
	/** 财税产品列表 */
	private ArrayList productList ;
	/** 百度定位 */
	public LocationClient locationClient = null;
	/**
	 * Built at field initialization with this fragment and registered with each new client in
	 * startLocation.
	 */
	public BDLocationListener locationListener = new LocationReceiver(this) ;
	/** 产品列表适配器 */
	private HomeListAdapter productAdapter = null ;
	/** 轮播数据 */
	private ArrayList bannerList = new ArrayList() ;
	/** 产品列表 */
	private ArrayList productItems = new ArrayList() ;
	/**
	 * Service categories parsed from "productCategory"; bindHomeData copies them into the four
	 * tiles.
	 */
	private ArrayList categoryItems = new ArrayList() ;
	/** 首页数据 */
	HomePageBean homeData = new HomePageBean() ;
	/** 服务ID */
	private HashMap serviceIds = new HashMap() ;

	/** 客服电话 */
	String phone = "" ;
	
	/** 默认城市	 */
	String defaultCity = "北京" ;
	String cityListJson ;
	/**
	 * Set by parseCities and handed to the product adapter in bindHomeData.
	 */
	String cityCode ;
	/** 产品标题标签 */
	private String productTitleTag = "productTitleTag" ;
	/** 产品内容标签 */
	private String productContentTag = "productContentTag" ;
	/**
	 * Marks the closing row that parseHomeData appends after each group's products.
	 */
	private String productFooterTag = "productFooterTag" ;

	/** 启动定位 */
	private void startLocation() {
		// If the fragment has no host activity, no client is created and the rest of the method
		// does nothing while locationClient is still null.
		if (getHostActivity() != null)
			locationClient = new LocationClient(getHostActivity().getApplicationContext()) ;
		if (locationClient != null && locationListener != null) {
			locationClient.registerLocationListener(locationListener) ;
		}
		// Each call builds a new client and option set, so a retry through loadHomeData registers
		// the listener on a fresh client.
		LocationClientOption option = new LocationClientOption() ;
		if (locationClient != null && option != null) {
			option.setLocationMode(LocationMode.Battery_Saving);
			option.setCoorType("bd09ll");
			option.setScanSpan(5000);
			option.setOpenGps(true);
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);
			locationClient.setLocOption(option);
			locationClient.start() ;
		}
	}

	/**
	 * 设置首页轮播
	 * 
	 * @param context 上下文对象
	 * @param bannerList 轮播列表
	 */
	private void setupBanner(Context context, ArrayList bannerList) {
		// The looping adapter lets the flow scroll past the last banner; the side buffer is set to
		// the real picture count.
		viewFlow.setAdapter(new BannerAdapter(getHostActivity(), bannerList).setLoop(true)) ;
		viewFlow.setmSideBuffer(bannerList.size()) ; // 实际图片张数
		flowIndicator.setFillColor(getResources().getColor(R.color.white)) ;
		flowIndicator.setStrokeColor(getResources().getColor(R.color.home_page_banner_point_no_choose)) ;

		// The indicator is attached before auto flow starts so the first automatic flip already
		// moves the dots.
		viewFlow.setFlowIndicator(flowIndicator);
		viewFlow.setTimeSpan(5000L);
		// The start position is a large multiple of the count, so the loop has room in both
		// directions; with 3 banners it starts at 3000.
		viewFlow.setSelection(bannerList.size() * 1000); // 设置初始位置
		viewFlow.startAutoFlow();
	}

	/**
	 * 绑定首页数据
	 * 
	 * @param data 首页数据
	 */
	void bindHomeData(HomePageBean data) {
		// The loading indicator is dismissed in both cases; with an empty list the no-message view
		// is shown.
		if (productItems.size() != 0) {
			// Product, banner and category data come from the fields that parseHomeData filled,
			// not from data; only the advertisement is read from the argument.
			noMessageView.setVisibility(View.GONE) ;
			// 产品列表填充数据
			productAdapter = new HomeListAdapter(getHostActivity(), productItems, cityCode) ;
			listView.setAdapter(productAdapter) ;
			listView.setFocusable(false) ;
			getHostActivity().dismissLoading() ;
		} else {
			noMessageView.setVisibility(View.VISIBLE) ;
			getHostActivity().dismissLoading() ;
		}

		/** 设置首页轮播 */
		if (bannerList.size() != 0) {
			// The dot count is set before the adapter and selection are applied in setupBanner.
			flowIndicator.setCount(bannerList.size()) ;
			setupBanner(getHostActivity(), bannerList) ;
		}

		/** 设置财税服务信息 */
		if (categoryItems.size() != 0) {
			// Tile 0 is filled whenever any category exists. Each of picture, name and id is
			// applied only when non-empty, so a blank value leaves the tile's layout default, and
			// a missing id leaves its serviceIds key unset for onClick to replace with "0".
			if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(0)).getProductPic()))
				ImageLoader.getInstance().displayImage(((HomeProduct) categoryItems.get(0)).getProductPic(), financeImage) ;
			if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(0)).getProductName()))
				financeText.setText(((HomeProduct) categoryItems.get(0)).getProductName()) ;
			if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(0)).getProductId())) {
				String financeId = ((HomeProduct) categoryItems.get(0)).getProductId() ;
				serviceIds.put("finance_id", financeId) ;
			}

			// The list size picks how many tiles get data: 1 fills only tile 0, 2 fills tiles 0
			// and 1, 3 fills tiles 0 to 2, and 4 or more fill all four, ignoring categories past
			// index 3.
			switch (categoryItems.size()) {
			case 1:
				break ;
			case 2:
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(1)).getProductPic()))
					ImageLoader.getInstance().displayImage(((HomeProduct) categoryItems.get(1)).getProductPic(), administrationImage) ;
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(1)).getProductName()))
					administrationText.setText(((HomeProduct) categoryItems.get(1)).getProductName()) ;
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(1)).getProductId())) {
					String administrationId = ((HomeProduct) categoryItems.get(1)).getProductId() ;
					serviceIds.put("administration_id", administrationId) ;
				}
				break ;
			case 3:
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(1)).getProductPic()))
					ImageLoader.getInstance().displayImage(((HomeProduct) categoryItems.get(1)).getProductPic(), administrationImage) ;
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(1)).getProductName()))
					administrationText.setText(((HomeProduct) categoryItems.get(1)).getProductName()) ;
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(1)).getProductId())) {
					String administrationId = ((HomeProduct) categoryItems.get(1)).getProductId() ;
					serviceIds.put("administration_id", administrationId) ;
				}
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(2)).getProductPic()))
					ImageLoader.getInstance().displayImage(((HomeProduct) categoryItems.get(2)).getProductPic(), industryImage) ;
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(2)).getProductName()))
					industryText.setText(((HomeProduct) categoryItems.get(2)).getProductName()) ;
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(2)).getProductId())) {
					String industryId = ((HomeProduct) categoryItems.get(2)).getProductId() ;
					serviceIds.put("industry_id", industryId) ;
				}
				break ;
			default:
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(1)).getProductPic()))
					ImageLoader.getInstance().displayImage(((HomeProduct) categoryItems.get(1)).getProductPic(), administrationImage) ;
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(1)).getProductName()))
					administrationText.setText(((HomeProduct) categoryItems.get(1)).getProductName()) ;
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(1)).getProductId())) {
					String administrationId = ((HomeProduct) categoryItems.get(1)).getProductId() ;
					serviceIds.put("administration_id", administrationId) ;
				}
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(2)).getProductPic()))
					ImageLoader.getInstance().displayImage(((HomeProduct) categoryItems.get(2)).getProductPic(), industryImage) ;
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(2)).getProductName()))
					industryText.setText(((HomeProduct) categoryItems.get(2)).getProductName()) ;
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(2)).getProductId())) {
					String industryId = ((HomeProduct) categoryItems.get(2)).getProductId() ;
					serviceIds.put("industry_id", industryId) ;
				}
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(3)).getProductPic()))
					ImageLoader.getInstance().displayImage(((HomeProduct) categoryItems.get(3)).getProductPic(), financingImage) ;
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(3)).getProductName()))
					financingText.setText(((HomeProduct) categoryItems.get(3)).getProductName()) ;
				if (!TextUtils.isEmpty(((HomeProduct) categoryItems.get(3)).getProductId())) {
					String financingId = ((HomeProduct) categoryItems.get(3)).getProductId() ;
					serviceIds.put("financing_id", financingId) ;
				}
				break ;
			}

		}

		// The gift image and its click listener are set only when an advertisement is present; the
		// listener receives this fragment and the whole home data.
		if (data.getAdvertisement() != null) {
			ImageLoader.getInstance().displayImage(data.getAdvertisement().getImgUrl(), giftBagView) ;
			// 设置大礼包点击事件
			giftBagView.setOnClickListener(new AgreementClickListener(this, data)) ;
		}

	}

	/**
	 * 解析城市列表
	 * 
	 * @param jsonData 城市列表json数据
	 * @return 默认城市
	 */
	String parseCities(String jsonData) {

		// A new list on each call, so a repeated city load replaces the earlier cities.
		cities = new ArrayList() ;
		// A response without "data" gives an empty array, so the loop is skipped and the fallback
		// code is returned.
		JSONArray jsonArray = JsonUtils.getJSONArray(jsonData, "data", new JSONArray()) ;
		Logger.logError("FragmentCaishuijie", jsonData) ;
		// Fallback code, returned when no entry's name equals defaultCity or when parsing fails.
		cityCode = "000100010001" ;

		try {
			for (int i = 0 ; i < jsonArray.length() ; i++) {
				City city = new City() ;
				JSONObject object = jsonArray.getJSONObject(i) ;
				String code = JsonUtils.getString(object, "code", "") ;
				String name = JsonUtils.getString(object, "cname", "") ;

				city.setCode(code) ;
				city.setName(name) ;
				cities.add(city) ;

				// Matching is by exact name; if several entries share it, the last one wins
				// because the loop does not stop. Missing names read as "", which never equals the
				// non-empty default.
				if (defaultCity.equals(name)) {
					cityCode = city.getCode() ;
				}
			}
		} catch (JSONException e) {
			// A malformed entry drops any match found earlier and restores the fallback, while
			// cities keeps the entries added before the failure.
			e.printStackTrace() ;
			cityCode = "000100010001" ;
		}
		return cityCode ;
	}

	/**
	 * 加载首页数据
	 * 
	 * @param cityCode 城市编码
	 */
	void loadMainPage(String cityCode) {
		HashMap params = new HashMap() ;
		// With a null argument, String.valueOf(Object) sends the text "null" as the city code.
		params.put("cityCode", String.valueOf(cityCode)) ;

		String url = "http://appserver.example/api/index/main-new" + UrlParams.buildQuery(params) ;
		Logger.logError("FragmentCaishuijie", "url", url) ;
		ApiRequest apiRequest = new ApiRequest(url, new HomeInfoResponseListener(this)) ;
		// The request is queued before the loading indicator appears; bindHomeData dismisses that
		// indicator.
		getHostActivity().requestQueue.add(apiRequest) ;
		getHostActivity().showDefaultLoading() ;
		// A retry clears whichever error screen the previous attempt left visible.
		if (noNetworkView.isShown()) noNetworkView.setVisibility(View.GONE) ;
		if (commonErrorView.isShown()) commonErrorView.setVisibility(View.GONE) ;
	}

	/**
	 * 解析首页数据
	 * 
	 * @param responseText 网络数据
	 * @return 首页信息
	 */
	HomePageBean parseHomeData(String responseText) {

		// Items are appended to new field lists productItems, bannerList and categoryItems, so a
		// reload replaces the earlier items instead of adding to them.
		productItems = new ArrayList() ;
		bannerList = new ArrayList() ;
		categoryItems = new ArrayList() ;
		// A response without "data" gives an empty object, so the first getJSONArray throws and
		// the error view is shown.
		JSONObject jsonObject = JsonUtils.getJSONObject(responseText, "data", new JSONObject()) ;

		Logger.logError("FragmentCaishuijie", responseText) ;
		try {
			// org.json's getJSONArray and getJSONObject throw when a key is missing, so a missing
			// "recommendList", "productList", "bannerList", "productCategory" or "bigPackage"
			// aborts the rest of the parse.
			JSONArray jsonArray = jsonObject.getJSONArray("recommendList") ;
			for (int i = 0 ; i < jsonArray.length() ; i++) {
				HomeProduct product = new HomeProduct() ;

				JSONObject object = jsonArray.getJSONObject(i) ;
				String category = JsonUtils.getString(object, "category", "") ;
				String name = JsonUtils.getString(object, "name", "") ;

				JSONArray array = object.getJSONArray("productList") ;
				// A group with an empty product list is skipped entirely, with no title or footer
				// row.
				if (array != null && array.length() > 0) {
					// Each group gets its own list, which is attached to its title row via
					// setList.
					productList = new ArrayList() ;

					for (int j = 0 ; j < array.length() ; j++) {
						HomeProduct productInfo = new HomeProduct() ;

						JSONObject obj = array.getJSONObject(j) ;
						String productId = JsonUtils.getString(obj, "productId", "") ;
						String productName = JsonUtils.getString(obj, "name", "") ;
						String productInfoText = JsonUtils.getString(obj, "intro", "") ;
						String productPic = JsonUtils.getString(obj, "logo", "") ;
						String price = JsonUtils.getString(obj, "recommandPrice", "") ;
						String buyNumber = JsonUtils.getString(obj, "orderCount", "") ;
						String isFree = JsonUtils.getString(obj, "free", "") ;
						String mDescription = JsonUtils.getString(obj, "mdescription", "") ;

						productInfo.setProductId(productId) ;
						productInfo.setProductName(productName) ;
						productInfo.setProductInfo(productInfoText) ;
						productInfo.setProductPic(productPic) ;
						productInfo.setPrice(price) ;
						productInfo.setBuyNumber(buyNumber) ;
						productInfo.setIsFree(isFree) ;
						productInfo.setProductDesc(mDescription) ;

						productInfo.setTag(productContentTag) ;
						productList.add(productInfo) ;
					}

					// The list is flattened into title row, products, then footer row per group.
					// For example, groups with 2 and 3 products give 4 + 5 = 9 items. Title and
					// footer carry the category as id and the group name.
					product.setProductId(category) ;
					product.setProductName(name) ;
					product.setList(productList) ;
					product.setTag(productTitleTag) ;
					productItems.add(product) ;
					productItems.addAll(productList) ;

					HomeProduct footer = new HomeProduct() ;
					footer.setTag(productFooterTag) ;
					footer.setProductId(category) ;
					footer.setProductName(name) ;
					productItems.add(footer) ;
				}
			}

			JSONArray bArray = jsonObject.getJSONArray("bannerList") ;
			for (int i = 0 ; i < bArray.length() ; i++) {
				Banner banner = new Banner() ;
				JSONObject obj = bArray.getJSONObject(i) ;
				String id = JsonUtils.getString(obj, "id", "") ;
				String url = JsonUtils.getString(obj, "url", "") ;
				String skip = JsonUtils.getString(obj, "skip", "") ;
				String category = JsonUtils.getString(obj, "category", "") ;
				String createTime = JsonUtils.getString(obj, "createTime", "") ;
				String skipUrl = JsonUtils.getString(obj, "skipUrl", "") ;

				banner.setId(id) ;
				banner.setUrl(url) ;
				banner.setSkip(skip) ;
				banner.setCategory(category) ;
				banner.setCreateTime(createTime) ;
				banner.setSkipUrl(skipUrl) ;

				bannerList.add(banner) ;
			}

			// getString also throws when "fixPhone" is absent, which skips the category, gift and
			// homeData steps below.
			phone = jsonObject.getString("fixPhone") ;

			JSONArray cArray = jsonObject.getJSONArray("productCategory") ;
			for (int i = 0 ; i < cArray.length() ; i++) {
				HomeProduct product = new HomeProduct() ;
				JSONObject obj = cArray.getJSONObject(i) ;
				String code = JsonUtils.getString(obj, "code", "") ;
				String name = JsonUtils.getString(obj, "name", "") ;
				String icon = JsonUtils.getString(obj, "icon", "") ;

				product.setProductId(code) ;
				product.setProductName(name) ;
				product.setProductPic(icon) ;

				categoryItems.add(product) ;
			}

			JSONObject bigPackageObject = jsonObject.getJSONObject("bigPackage") ;
			Advertisement advertisement = new Advertisement() ;

			String id = JsonUtils.getString(bigPackageObject, "id", "") ;
			String imgUrl = JsonUtils.getString(bigPackageObject, "logoUrl", "") ;
			String PName = JsonUtils.getString(bigPackageObject, "pName", "") ;

			advertisement.setId(id) ;
			advertisement.setImgUrl(imgUrl) ;
			advertisement.setPName(PName) ;

			// homeData is updated only when every section parsed. After a failure, the field lists
			// may already hold the new partial items while homeData keeps its previous values.
			homeData.setRList(productItems) ;
			homeData.setBList(bannerList) ;
			homeData.setFixPhone(phone) ;
			homeData.setHList(categoryItems) ;
			homeData.setAdvertisement(advertisement) ;

		} catch (JSONException e) {
			e.printStackTrace() ;
			// The error view becomes a retry button that reruns loadHomeData through onClick.
			commonErrorView.setVisibility(View.VISIBLE) ;
			commonErrorView.setOnClickListener(this) ;
		}

		// The same shared homeData instance is returned on success and on failure.
		return homeData ;
	}

	/** 初始化视图 */
	private void initViews() {
		// The left title parts are looked up inside the included title view, while the centre
		// title text is looked up from the root.
		titleView = rootView.findViewById(R.id.fragment_caishuijie_title) ;
		titleLeftLinear = (LinearLayout) titleView.findViewById(R.id.talsatec_index_title_left_linear) ;
		titleText = (TextView) rootView.findViewById(R.id.talsatec_index_title_textview) ;
		titleText.setText("示例商城") ;
		titleLeftText = (TextView) titleView.findViewById(R.id.talsatec_index_title_left_text) ;
		carouselLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_caishuijie_carousel_layout) ;
		viewFlow = (ViewFlow) rootView.findViewById(R.id.fragment_caishuijie_viewflow) ;
		flowIndicator = (CircleFlowIndicator) rootView.findViewById(R.id.fragment_caishuijie_viewflowindic) ;
		imageView = (ImageView) rootView.findViewById(R.id.fragment_caishuijie_imageview) ;
		financeLayout = (LinearLayout) rootView.findViewById(R.id.home_page_service_finance) ;
		administrationLayout = (LinearLayout) rootView.findViewById(R.id.home_page_service_administration) ;
		industryLayout = (LinearLayout) rootView.findViewById(R.id.home_page_service_industry) ;
		financingLayout = (LinearLayout) rootView.findViewById(R.id.home_page_service_financing) ;
		financeImage = (ImageView) rootView.findViewById(R.id.service_finance_imageview) ;
		administrationImage = (ImageView) rootView.findViewById(R.id.service_administration_imageview) ;
		industryImage = (ImageView) rootView.findViewById(R.id.service_industry_imageview) ;
		financingImage = (ImageView) rootView.findViewById(R.id.service_financing_imageview) ;
		financeText = (TextView) rootView.findViewById(R.id.service_finance_textview) ;
		administrationText = (TextView) rootView.findViewById(R.id.service_administration_textview) ;
		industryText = (TextView) rootView.findViewById(R.id.service_industry_textview) ;
		financingText = (TextView) rootView.findViewById(R.id.service_financing_textview) ;
		leftLinear = (LinearLayout) rootView.findViewById(R.id.fragment_caishuijie_left_linear) ;
		rightLinear = (LinearLayout) rootView.findViewById(R.id.fragment_caishuijie_right_linear) ;
		giftBagView = (ImageView) rootView.findViewById(R.id.fragment_home_page_gift_bag) ;
		listView = (CSListView) rootView.findViewById(R.id.fragment_caishuijie_listview) ;
		noNetworkView = rootView.findViewById(R.id.fragment_caishuijie_no_network) ;
		commonErrorView = rootView.findViewById(R.id.fragment_caishuijie_common_error) ;
		noMessageView = rootView.findViewById(R.id.fragment_caishuijie_no_message) ;
		// 设置点击事件
		titleLeftLinear.setOnClickListener(this) ;
		financeLayout.setOnClickListener(this) ;
		administrationLayout.setOnClickListener(this) ;
		industryLayout.setOnClickListener(this) ;
		financingLayout.setOnClickListener(this) ;
		leftLinear.setOnClickListener(this) ;
		rightLinear.setOnClickListener(this) ;
	}

	/** 装载首页数据 */
	private void loadHomeData() {
		// With a network, the carousel replaces the static image, location starts and the city
		// list is requested. The home page itself is loaded later with the city code that comes
		// out of parseCities.
		if (NetworkUtils.isNetworkAvailable(getHostActivity())) {
			// commonErrorView is null-checked here because initViews may not have found it.
			if (commonErrorView != null && commonErrorView.isShown()) commonErrorView.setVisibility(View.GONE) ;
			imageView.setVisibility(View.GONE) ;
			carouselLayout.setVisibility(View.VISIBLE) ;
			startLocation() ;
			loadCityList() ;
		} else {
			if (getHostActivity() != null) {
				// Without a network, the static image replaces the carousel and the no-network
				// view becomes a retry button.
				getHostActivity().showMessage("亲，您的网络好像不太给力哦！") ;
			}
			carouselLayout.setVisibility(View.GONE) ;
			imageView.setVisibility(View.VISIBLE) ;
			noNetworkView.setVisibility(View.VISIBLE) ;
			noNetworkView.setOnClickListener(this) ;
		}
	}

	/** 加载城市列表 */
	private void loadCityList() {
		Logger.logError("FragmentCaishuijie", "url", "http://appserver.example/api/city/list") ;
		// The listener receives this fragment; if the host or its request queue is missing,
		// nothing is queued and no error is shown.
		ApiRequest apiRequest = new ApiRequest("http://appserver.example/api/city/list", new CityResponseListener(this)) ;
		if (getHostActivity() != null && getHostActivity().requestQueue != null) 
			getHostActivity().requestQueue.add(apiRequest) ;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		super.onCreateView(inflater, container, savedInstance) ;
		// The view is not attached to the container here, because the fragment's parent attaches
		// the returned view.
		rootView = inflater.inflate(R.layout.fragment_caishuijie, container, false) ;
		// initViews must run first because loadHomeData uses the view fields it sets.
		initViews() ;
		loadHomeData() ;
		return rootView ;
	}

	/**
	 * 设置界面标题
	 * 
	 * @param title 标题内容
	 */
	public void setTitle(String title) {
		// Writes the left title text, the city label area, and not the centre titleText.
		titleLeftText.setText(title) ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both retry views rerun the whole load, including location start and city list.
		case R.id.fragment_caishuijie_no_network:
			loadHomeData() ;
			break ;
		case R.id.fragment_caishuijie_common_error:
			loadHomeData() ;
			break ;
			// 点击财务按钮
		case R.id.home_page_service_finance:
			// Each service tile opens the product list with the id stored by bindHomeData, or "0"
			// when that tile had no id.
			intent = new Intent(getHostActivity(), ProListActivity.class) ;
			if (!TextUtils.isEmpty((String) serviceIds.get("finance_id"))) {
				intent.putExtra("productId", (String) serviceIds.get("finance_id")) ;
			} else {
				intent.putExtra("productId", "0") ;
			}
			getHostActivity().startActivity(intent) ;
			break ;
			// 点击行政按钮
		case R.id.home_page_service_administration:
			intent = new Intent(getHostActivity(), ProListActivity.class) ;
			if (!TextUtils.isEmpty((String) serviceIds.get("administration_id"))) {
				intent.putExtra("productId", (String) serviceIds.get("administration_id"))  ;
			} else {
				intent.putExtra("productId", "0") ;
			}
			getHostActivity().startActivity(intent) ;
			break ;
			// 点击行业按钮
		case R.id.home_page_service_industry:
			intent = new Intent(getHostActivity(), ProListActivity.class) ;
			if (!TextUtils.isEmpty((String) serviceIds.get("industry_id"))) {
				intent.putExtra("productId", (String) serviceIds.get("industry_id"));
			} else {
				intent.putExtra("productId", "0") ;
			}
			getHostActivity().startActivity(intent) ;
			break ;
			// 点击融资按钮
		case R.id.home_page_service_financing:
			intent = new Intent(getHostActivity(), ProListActivity.class) ;
			if (!TextUtils.isEmpty((String) serviceIds.get("financing_id"))) {
				intent.putExtra("productId", (String) serviceIds.get("financing_id")) ;
			} else {
				intent.putExtra("productId", "0") ;
			}
			getHostActivity().startActivity(intent) ;
			break ;
			// 点击标题左边按钮
		case R.id.fragment_caishuijie_left_linear:
			// Logged-in users open the ask screen for a result with request code 1; others go to
			// login with a "from" extra of 1009.
			if (LoginUtils.isLoggedIn(getActivity())) {
				intent = new Intent(getHostActivity(), AskActivity.class) ;
				startActivityForResult(intent, 1) ;
			} else {
				intent = new Intent(getHostActivity(), LoginActivity.class) ;
				intent.putExtra("from", 1009) ;
				startActivity(intent) ;
			}
			break ;
			// 点击标题右边按钮
		case R.id.fragment_caishuijie_right_linear:
			// The phone from the parsed home data is used when present, otherwise the built-in
			// fallback. Either way it also overwrites the phone field.
			final CommonDialog dialog = new CommonDialog(getHostActivity(), R.style.csDialog, R.layout.common_dialog) ;
			if (!TextUtils.isEmpty(homeData.getFixPhone())) 
				phone = homeData.getFixPhone() ;
			else 
				phone = "400-000-0000" ;
			dialog.setMessage(getResources().getString(R.string.home_caishuijie_phone_dialog_content) + phone) ;
			// The dialog callback receives this fragment and the dialog itself.
			dialog.setCallback(new CallDialogListener(this, dialog)) ;
			dialog.show() ;
			break ;
			// 点击切换城市按钮
		case R.id.talsatec_index_title_left_linear:
			intent = new Intent(getHostActivity(), CitysActivity.class) ;
			// Started through the host activity, so the result with request code 10001 goes to the
			// activity rather than to this fragment.
			getHostActivity().startActivityForResult(intent, 10001) ;
			break ;
		default:
			break ;
		}
	}
}
