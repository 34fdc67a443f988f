/*
 * Shows one provider's profile and the services they offer, fetched by the user id passed as the
 * "ctmaId" extra. onCreate binds the views, then setupDetailViews reads the id and calls loadData,
 * which queues the detail request when no services are held yet. parseCtma turns the reply into
 * the shared ctmaInfo, appends the services to serviceList, installs the adapter and sizes the
 * list; bindCtma writes a ChooseCtmaDetail into the header views. The service ListView's height is
 * set to the sum of its rows so every row shows inside the enclosing ScrollView.
 */
package com.talsatec.ui.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.ProductListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.talsatec.model.AppConfig;
import com.talsatec.model.ChooseCtmaDetail;
import com.talsatec.model.Product;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CtmaDetailsActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView titleView;
	private ImageView backButton;
	ScrollView scrollView;
	
	private TextView nameView,addressView,experienceView,unitView,territoryView,resumeView;
	private ImageView avatarView;
	private ListView serviceListView;
	private ProductListAdapter serviceAdapter;
	private ArrayList serviceList = new ArrayList();
	
	private View noNetworkView;
	View noMessageView;
	View errorView;
	
	private View emptyView;
	Intent intent;
	private String ctmaId;
	String serverMessage;
	
	ChooseCtmaDetail ctmaInfo = new ChooseCtmaDetail();
	
	/**
	 * While loading, for an empty URI and on failure, the same placeholder drawable is shown.
	 * Images are cached in memory and on disk, decoded as RGB_565, and faded in over 100 ms.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()				
	.showImageOnLoading(R.drawable.ctma_default)
	.showImageForEmptyUri(R.drawable.ctma_default)
	.showImageOnFail(R.drawable.ctma_default)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.resetViewBeforeLoading(true)
	.displayer(new FadeInBitmapDisplayer(100))
	.build();

	
	 /**
	  * Measures each row unconstrained with measure(0, 0), sums the row heights and adds the
	  * dividers between them. For example, 3 rows of 120 px with 2 px dividers give 360 + 2 × 2 =
	  * 364 px. It returns without a change when no adapter is set, so it must run after
	  * setAdapter.
	  */
	 private void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (listItem != null) {
				listItem.measure(0, 0);// 计算子项View 的宽高
				
			}
			totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
		} 
	
	/**
	 * Hides the no-message view and starts the avatar load. Each text field is overwritten only
	 * when its value is non-empty, so missing name, phone or working-age values keep the layout
	 * text.
	 */
	void bindCtma(ChooseCtmaDetail ctmaInfo) {
		noMessageView.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(ctmaInfo.getHeadImg(), avatarView, imageOptions);
		
		if (!TextUtils.isEmpty(ctmaInfo.getName())) {
			nameView.setText(ctmaInfo.getName());
		}
		if (!TextUtils.isEmpty(ctmaInfo.getPhone())) {
			// The phone value is shown in the view bound as addressView.
			addressView.setText(ctmaInfo.getPhone());
		}
		//工作年限
		if (!TextUtils.isEmpty(ctmaInfo.getWorkingAge())) {
			// Appends the years unit, so "5" is shown as "5年".
			experienceView.setText(ctmaInfo.getWorkingAge()+"年");
		}
		//所属单位
		if (!TextUtils.isEmpty(ctmaInfo.getAgencyName()) && !ctmaInfo.getAgencyName().equals("null")) {
			unitView.setText(ctmaInfo.getAgencyName());
		} else {
			unitView.setText("自由工作");
		}
		//擅长领域
		if (!TextUtils.isEmpty(ctmaInfo.getJobDomain()) && !ctmaInfo.getJobDomain().equals("null")) {
			territoryView.setText(ctmaInfo.getJobDomain());
		} else {
			territoryView.setText("尚待完善");
		}
		
		if (!TextUtils.isEmpty(ctmaInfo.getComment()) && !ctmaInfo.getComment().equals("null")) {
			// The same six-backspace prefix is kept in both branches.
			resumeView.setText("\b\b\b\b\b\b"+ctmaInfo.getComment());
		} else {
			resumeView.setText("\b\b\b\b\b\b尚待完善");
		}
	}
	
	
	private void loadCtma(String userId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		String url = AppConfig.expertDetailUrl + UrlParams.buildQuery(params);
		Logger.logError("CtmaDetailsActivity", "url", url);
		
		ApiRequest apiRequest = new ApiRequest(url, new CtmaDetailsResponseListener(this));
		requestQueue.add(apiRequest);
		
		showDefaultLoading();
	}
	
	/**
	 * Every profile key is read with getString, which throws when a key is missing. That jumps to
	 * the catch block, which hides the scroll content and shows the error view. Service entries
	 * use JsonUtils defaults of "" instead.
	 */
	final ChooseCtmaDetail parseCtma(String response) {
		JSONObject object = JsonUtils.getJSONObject(response, "data", new JSONObject());
		Logger.logError("CtmaDetailsActivity", response);
		
		try {
			String userId = object.getString("userId");
			String name = object.getString("name");
			String phone = object.getString("phone");
			String headImg = object.getString("headImg");
			String workingAge = object.getString("workingAge");
			String orderCount = object.getString("orderCount");
			String city = object.getString("city");
			String agencyName = object.getString("agencyName");
			String jobDomain = object.getString("jobDomain");
			String speciality = object.getString("speciality");
			String comment = object.getString("comment");
			String rating = object.getString("rating");
			JSONArray array = JsonUtils.getJSONArray(object, "serviceList", new JSONArray());
			
			for (int i = 0; i < array.length(); i++) {
				Product product = new Product();
				JSONObject obj = array.getJSONObject(i);
				String productId = JsonUtils.getString(obj, "productId", "");
				String serviceName = JsonUtils.getString(obj, "name", "");
				String intro = JsonUtils.getString(obj, "intro", "");
				String logo = JsonUtils.getString(obj, "logo", "");
				String recommandPrice = JsonUtils.getString(obj, "recommandPrice", "");
				String serviceOrderCount = JsonUtils.getString(obj, "orderCount", "");
				String mdescription = JsonUtils.getString(obj, "mdescription", "");

				product.setProductId(productId);
				product.setProductName(serviceName);
				product.setProductInfo(intro);
				product.setProductPic(logo);
				product.setPrice(recommandPrice);
				product.setBuyNumber(serviceOrderCount);
				product.setProductDesc(mdescription);
				// Products are appended to the serviceList field, which is never cleared, so
				// parsing a second reply adds to the earlier entries.
				serviceList.add(product);
			}
			
			ctmaInfo.setUserId(userId);
			ctmaInfo.setName(name);
			ctmaInfo.setPhone(phone);
			ctmaInfo.setHeadImg(headImg);
			ctmaInfo.setWorkingAge(workingAge);
			ctmaInfo.setOrderCount(orderCount);
			ctmaInfo.setCity(city);
			ctmaInfo.setAgencyName(agencyName);
			ctmaInfo.setJobDomain(jobDomain);
			ctmaInfo.setSpeciality(speciality);
			ctmaInfo.setComment(comment);
			ctmaInfo.setRating(rating);
			ctmaInfo.setList(serviceList);
			
			if(serviceList==null || serviceList.size() == 0){
				//显示
				serviceListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				
			} else{
				//隐藏
				emptyView.setVisibility(View.GONE);
				serviceListView.setVisibility(View.VISIBLE);
				

			// The adapter is created only when services exist; the notifyDataSetChanged call below
			// relies on this instance.
			serviceAdapter = new ProductListAdapter(CtmaDetailsActivity.this, serviceList);
			serviceListView.setAdapter(serviceAdapter);
			setListViewHeight(serviceListView);
			} 
			
		} catch (JSONException e) {
			e.printStackTrace();
			scrollView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		}
		
		// The empty check is repeated after the try block so the list and empty views are also set
		// when parsing ended early.
		if(serviceList==null || serviceList.size() == 0){
			//显示
			serviceListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else{
			//隐藏
			emptyView.setVisibility(View.GONE);
			serviceListView.setVisibility(View.VISIBLE);
			serviceAdapter.notifyDataSetChanged();
		}

		dismissLoading();
		// Returns the ctmaInfo field, the same instance on every call.
		return ctmaInfo;
	}
	
	private void loadData() {
		
		if (!NetworkUtils.isNetworkAvailable(this)) {
			scrollView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
			noNetworkView.setOnClickListener(this);
		} else {
			noNetworkView.setVisibility(View.GONE);

			// The profile is fetched only while no services are held. Once one or more are loaded,
			// a retry tap does not fetch again.
			if (serviceList.size() <= 0) {
				loadCtma(ctmaId);
			}
			// The row listener is attached each time loadData finds a network.
			serviceListView.setOnItemClickListener(new CtmaDetailsItemClickListener(this));
		}
	}
	
	protected void bindDetailViews() {
		setContentView(R.layout.activity_ctma_details);

		titleView 		= (TextView) findViewById(R.id.titlebar_talsatec_title);
		backButton 		= (ImageView) findViewById(R.id.titlebar_talsatec_back);
		scrollView 		= (ScrollView) findViewById(R.id.ctma_details_layout_scrollview);
		avatarView 		= (ImageView) findViewById(R.id.ctma_details_layout_info_imageview);
		nameView 		= (TextView) findViewById(R.id.ctma_details_layout_info_text_name);
		addressView 	= (TextView) findViewById(R.id.ctma_details_layout_info_address);
		experienceView  = (TextView) findViewById(R.id.ctma_details_layout_info_experience);
		unitView        = (TextView) findViewById(R.id.ctma_details_layout_info_unit);
		territoryView   = (TextView) findViewById(R.id.ctma_details_layout_info_territory);
		resumeView      = (TextView) findViewById(R.id.ctma_details_layout_info_resume);
		
		serviceListView = (ListView) findViewById(R.id.ctma_details_layout_listview);
		noNetworkView   = findViewById(R.id.layout_common_no_network);
		noMessageView   = findViewById(R.id.layout_common_no_message);
		errorView 		= findViewById(R.id.layout_common_error);
		emptyView   	= findViewById(R.id.ctma_details_layout_common_no_message);
	}

	protected void setupDetailViews() {

		backButton.setOnClickListener(this);
		titleView.setText("财税师详情");

		intent = getIntent();
		
		// ctmaId stays null when the extra is empty, and loadCtma is still called with that value.
		if (!TextUtils.isEmpty(intent.getExtras().getString("ctmaId"))) {
			ctmaId = intent.getExtras().getString("ctmaId");
		}
		
		loadData();

		// Scrolls to the top after setup, so the view starts at the profile header.
		scrollView.smoothScrollTo(0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The no-network view and the error view both retry through loadData, which re-checks the
		// network first.
		case R.id.layout_common_no_network:
			loadData();
			break;
		case R.id.layout_common_error:
			loadData();
			break;
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindDetailViews();
		setupDetailViews();
	}
}
