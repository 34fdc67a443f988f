/*
 * Shows the details of a paid offline order. onCreate inflates the layout, bindViews looks up
 * every view, and setupViews wires click listeners, highlights the four status buttons and starts
 * an asynchronous detail request for the order id passed in the launching intent. The reply is
 * delivered through OffLineAccountPaidResponseListener. parseOrderDetail turns the JSON reply into
 * an OrderDetail stored in orderDetail and appends the order's service entries to serviceItems.
 * The handler and listener classes created here each receive this activity, which lets them reach
 * its package-private fields, and onActivityResult locks the evaluate button once result code
 * 10002 comes back.
 */
package com.talsatec.ui.neworder.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.ServiceDetailsAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.talsatec.model.order.OrderDetail;
import com.talsatec.model.ServiceContent;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.UrlParams;
import com.talsatec.view.CSListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffLineAccountPaidActivity extends BaseActivity {
	TextView payPriceView;
	TextView experienceView;
	TextView expertNameView;
	TextView schoolView;
	TextView payDateView;
	TextView payNumberView;
	TextView ctmaNameView;
	TextView productNameView;
	TextView orderNumberView;
	String serviceTitle;
	private TextView titleView;
	private ImageView backIcon;
	private ImageView homeIcon;
	Button evaluateButton;
	CSListView serviceList;
	String serviceUrl;
	Intent intent;
	String picFileName;
	private ImageView ctmaPhoneIcon;
	ImageView ctmaPicView, productPicView;
	private Button noPaidButton;
	private Button noServiceButton;
	private Button servicingButton;
	private Button completeButton;
	private RelativeLayout orderLayout;
	ScrollView scrollView;
	Context context;
	/**
	 * Grows with every parseOrderDetail call and is never cleared in this class, so parsing a
	 * second response appends that order's services after the first ones.
	 */
	ArrayList<ServiceContent> serviceItems=new ArrayList<ServiceContent>();
	OrderDetail orderDetail;
	private ServiceContent serviceItem;
	ServiceDetailsAdapter serviceAdapter;
	/**
	 * Starts as "0", the same value parseOrderDetail uses when the reply has no haveComment key.
	 */
	String commentFlag="0";
	/**
	 * Created with a reference to this activity during field initialisation, before onCreate has
	 * bound any views.
	 */
	Handler handler=new OffLineAccountPaidHandler(this);
	/**
	 * Options for the expert photo. The ctma_default drawable is shown while loading, for an empty
	 * URI and on failure. Bitmaps are cached in memory and on disk and decoded as RGB_565, which
	 * uses two bytes per pixel instead of the four of ARGB_8888 and so halves the memory these
	 * images take.
	 */
	DisplayImageOptions ctmaImageOptions = new  DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ctma_default)
	.showImageForEmptyUri(R.drawable.ctma_default)
	.showImageOnFail(com.talsatec.activity.R.drawable.ctma_default).cacheInMemory(true).cacheOnDisk(true)
	.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
	.displayer(new RoundedBitmapDisplayer(20))
	.displayer(new FadeInBitmapDisplayer(100)).build();
	/**
	 * Same settings as the expert options, but with the generic product drawable as the
	 * placeholder for product pictures.
	 */
	DisplayImageOptions productImageOptions = new  DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.common_defult_product)
	.showImageForEmptyUri(R.drawable.common_defult_product)
	.showImageOnFail(R.drawable.common_defult_product).cacheInMemory(true)
	.cacheOnDisk(true).considerExifParams(true)
	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).displayer(new RoundedBitmapDisplayer(20))
	.displayer(new FadeInBitmapDisplayer(100))
	.build();

	
	/**
	 * Every detail field is read as a string with an empty default, except haveComment, which
	 * defaults to "0". A reply without data or detail therefore yields an OrderDetail of empty
	 * strings rather than an exception. The result is both stored in orderDetail and returned.
	 */
	OrderDetail parseOrderDetail(JSONObject response) {
		JSONObject data = JsonUtils.getJSONObject(response, "data",
				new JSONObject());
		JSONObject detail = JsonUtils.getJSONObject(data, "detail",
				new JSONObject());
		JSONArray services = JsonUtils.getJSONArray(data, "services",
				new JSONArray());
		String orderNo = JsonUtils.getString(detail, "orderNo", "");
		String productId = JsonUtils.getString(detail, "productId", "");
		String userId = JsonUtils.getString(detail, "userId", "");
		String productName = JsonUtils.getString(detail, "productName", "");
		String productIntro = JsonUtils.getString(detail, "productIntro", "");
		String productImg = JsonUtils.getString(detail, "productImg", "");
		String productStatus = JsonUtils.getString(detail, "productStatus", "");
		String agencyName = JsonUtils.getString(detail, "agencyName", "");
		String agencyPhone = JsonUtils.getString(detail, "agencyPhone", "");
		String workingAge = JsonUtils.getString(detail, "workingAge", "");
		String expertUserId = JsonUtils.getString(detail, "expertUserId", "");
		String expertRealName = JsonUtils.getString(detail, "expertRealName", "");
		String expertHeadImg = JsonUtils.getString(detail, "expertHeadImg", "");
		String price = JsonUtils.getString(detail, "price", "");
		String income = JsonUtils.getString(detail, "income", "");
		String paidTime = JsonUtils.getString(detail, "paidTime", "");
		String payStatus = JsonUtils.getString(detail, "payStatus", "");
		String serviceStatus = JsonUtils.getString(detail, "serviceStatus", "");
		String firstPrice=JsonUtils.getString(detail, "firstPrice", "");
		String payType=JsonUtils.getString(detail, "payType", "");
		String payTypeDescription=JsonUtils.getString(detail, "payTypeDescription", "");
		String haveComment=JsonUtils.getString(detail, "haveComment", "0");
		String goodsId=JsonUtils.getString(detail, "goodsId", "");
		String createTime=JsonUtils.getString(detail, "createTime", "");
		String goodsStatus=JsonUtils.getString(detail, "goodsStatus", "");
		String hasPrice=JsonUtils.getString(detail, "hasPrice", "");
		String goodsOnline=JsonUtils.getString(detail, "goodsOnline", "");
		String expertPhone=JsonUtils.getString(detail, "expertPhone", "");;
		orderDetail = new OrderDetail(orderNo, productId, goodsId, userId,
				productName, productIntro, productImg, productStatus,
				agencyName, agencyPhone, workingAge, expertUserId,
				expertRealName, expertHeadImg, price, income, paidTime,
				payStatus, serviceStatus,
				firstPrice, payType, payTypeDescription,haveComment,createTime,hasPrice,goodsStatus,goodsOnline,expertPhone);
		// Each array element is fetched again for every key. An element that is not a JSON object
		// throws JSONException, which is caught per iteration, so that entry is skipped and later
		// entries are still added.
		for (int i = 0; i < services.length(); i++) {
			try {
				String title = JsonUtils.getString(services.getJSONObject(i),
						"title", "");
				String type = JsonUtils.getString(services.getJSONObject(i),
						"type", "");
				String url = JsonUtils.getString(services.getJSONObject(i),
						"url", "");
				String description = JsonUtils.getString(
						services.getJSONObject(i), "description", "");
				String serviceId = JsonUtils.getString(
						services.getJSONObject(i), "serviceId", "");

				// serviceItem is a field overwritten on each pass, so after the loop it holds the
				// last service added.
				serviceItem = new ServiceContent(title, type, url,
						description,serviceId);
				serviceItems.add(serviceItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return orderDetail;
	}

	/**
	 * Sends the order number, together with the session id saved under "session" in shared
	 * preferences, as query parameters of the detail endpoint.
	 */
	private void loadOrderDetail(String orderNo) {
		String mSessionId = SharedPrefsUtils.getString(getApplication(),
				"session");
		Map<String, String> args = new HashMap<String, String>();
		args.put("orderNo", orderNo);
		args.put("sessionId", mSessionId);
		String url = "https://appserver.example/app/order/detail"
				+ UrlParams.buildQuery(args);
		Logger.logError("order", "orderNo", orderNo);
		// The request goes out only once it is queued on the inherited requestQueue. The reply
		// goes to the response listener bound to this activity, and the loading indicator is shown
		// after queuing.
		ApiRequest request = new ApiRequest(url,
				new OffLineAccountPaidResponseListener(this));
		requestQueue.add(request);
		showDefaultLoading();
	}

	/**
	 * Must run after setContentView in onCreate, because findViewById searches the inflated
	 * layout, and before setupViews, which dereferences these fields.
	 */
	protected void bindViews() {
		titleView = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backIcon = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		homeIcon = (ImageView) findViewById(R.id.home_main);
		productNameView = (TextView) findViewById(R.id.ofac_details_product_name);
		ctmaNameView = (TextView) findViewById(R.id.ofac_ctma_name);
		payPriceView = (TextView) findViewById(R.id.ofac_pay_price);
		productPicView = (ImageView) findViewById(R.id.ofac_product_pic);
		orderLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		evaluateButton = (Button) findViewById(R.id.submit_eva);
		serviceList = (CSListView) findViewById(R.id.details_ctma_service_list);
		// schoolView
		schoolView = (TextView) findViewById(R.id.details_info_ctma_school);
		// ctmapic
		ctmaPicView = (ImageView) findViewById(R.id.details_info_ctma_pic);
		// expName
		expertNameView = (TextView) findViewById(R.id.details_info_ctma_name);
		experienceView = (TextView) findViewById(R.id.details_info_ctma_esperence);
		ctmaPhoneIcon = (ImageView) findViewById(R.id.details_info_ctma_phone);
		orderNumberView = (TextView) findViewById(R.id.details_number);
		payDateView = (TextView) findViewById(R.id.detalis_pay_date);
		payNumberView = (TextView) findViewById(R.id.details_pay_number);
		scrollView = (ScrollView) findViewById(R.id.ScrollViewId);
		noPaidButton = (Button) findViewById(R.id.btn_no_paid);
		noServiceButton = (Button) findViewById(R.id.btn_no_service);
		servicingButton = (Button) findViewById(R.id.btn_order_serviceing);
		completeButton = (Button) findViewById(R.id.btn_completet);
		

	}

	/**
	 * Reads the order id from the launching intent's extras under "order_id". getExtras returns
	 * null when the intent carries no extras, so the activity must be started with that extra.
	 */
	protected void setupViews() {
		titleView.setText(R.string.orderdetails);

		backIcon.setOnClickListener(new BackClickListener(this));
		intent = getIntent();

		// The detail request is queued before the remaining listeners are attached, and its reply
		// arrives later through the response listener.
		loadOrderDetail(intent.getExtras().getString("order_id"));

		ctmaPicView.setOnClickListener(new OffLineCtmaClickListener(this));
		// One Drawable instance is reused for all four status buttons. setBounds is required
		// because setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws with
		// the drawable's existing bounds, here set to its minimum width and height.
		Drawable wenhou_drawable = getResources().getDrawable(R.drawable.time_checked);
		wenhou_drawable.setBounds(0, 0, wenhou_drawable.getMinimumWidth(), wenhou_drawable.getMinimumHeight());
		// All four status buttons get the same bottom indicator and red text.
		noPaidButton.setCompoundDrawables(null, null, null, wenhou_drawable);
		noPaidButton.setTextColor(getResources().getColor(R.color.home_text_red));	
		noServiceButton.setCompoundDrawables(null, null, null, wenhou_drawable);
		noServiceButton.setTextColor(getResources().getColor(R.color.home_text_red));
		servicingButton.setCompoundDrawables(null, null, null, wenhou_drawable);
		servicingButton.setTextColor(getResources().getColor(R.color.home_text_red));
		completeButton.setCompoundDrawables(null, null, null, wenhou_drawable);
		completeButton.setTextColor(getResources().getColor(R.color.home_text_red));
		ctmaPhoneIcon.setOnClickListener(new ContactAdvisorClickListener(this));
		serviceList.setOnItemClickListener(new OrderItemClickListener2(this));

		homeIcon.setOnClickListener(new OffLineAccountPaidNavClickListener(this));
		orderLayout.setOnClickListener(new OffLineAccountPaidAgreementListener(this));
		evaluateButton.setOnClickListener(new OffLineAccountPaidEvaluateListener(this));
	}



	/**
	 * Switches on resultCode rather than requestCode, so any returning activity that reports 10002
	 * reaches this branch. The branch disables clicks on the evaluate button, changes its label to
	 * the already-evaluated text and greys its background with the line colour.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode,data);
		switch (resultCode) {
		case 10002:
			evaluateButton.setClickable(false);
			evaluateButton.setText("已评价");
			evaluateButton.setBackgroundColor(getResources().getColor(R.color.line));
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_accountpaid);
		bindViews();
		setupViews();
		// context is set only after bindViews and setupViews return, so any code they run
		// synchronously sees it as null.
		context=this;
	}

	/**
	 * This override and the next two only forward to the superclass.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
