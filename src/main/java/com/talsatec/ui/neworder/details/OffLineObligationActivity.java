/*
 * Shows the details of an offline order that is still awaiting payment and offers pay and cancel
 * actions. onCreate inflates the layout, then runs bindViews followed by setupViews. setupViews
 * stores the intent's order id in orderId and calls loadOrderDetail with action 0, whose reply
 * goes to OfflineDataCallback together with that action code. parseOrderDetail turns the JSON
 * reply into the orderDetail field, and cancelOrder sends a cancel request answered by
 * OffLineObligationCancelListener. The handler and each listener receive this activity, which lets
 * them reach its package-private fields.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.talsatec.model.order.OrderDetail;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.UrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OffLineObligationActivity extends BaseActivity {
	TextView payPriceView;
	TextView experienceView;
	TextView expertNameView;
	TextView schoolView;
	TextView payDateView;
	TextView payNumberView;
	private TextView titleView;
	Button payButton;
	Button cancelButton;
	TextView ctmaNameView;
	TextView productNameView;
	TextView orderNumberView;
	
	private ImageView backIcon;
	private ImageView homeIcon;
	ImageView soldOutIcon;
	Intent intent;

	/**
	 * Kept in a package-private field so code outside setupViews can reuse the same order id for
	 * later requests.
	 */
	String orderId;
	ImageView ctmaPhoneIcon;
	ImageView ctmaPicView, ctmaDetailsIcon,productPicView;
	Button noPaidButton;
	Button noServiceButton;
	private Button servicingButton;
	private Button completeButton;
	RelativeLayout orderLayout;
	TextView finalPaymentView;
	private TextView createDateView;
	OrderDetail orderDetail;
	
	/**
	 * Created with a reference to this activity during field initialisation, before onCreate has
	 * bound any views.
	 */
	Handler handler=new OffLineObligationHandler(this);
	/**
	 * Placeholder, caching and RGB_565 settings for the expert photo. RGB_565 stores two bytes per
	 * pixel rather than four.
	 */
	DisplayImageOptions ctmaImageOptions = new  DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ctma_default)
	.showImageForEmptyUri(R.drawable.ctma_default)
	.showImageOnFail(R.drawable.ctma_default).cacheInMemory(true)
	.cacheOnDisk(true).considerExifParams(true)
	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
	.displayer(new RoundedBitmapDisplayer(20))
	.displayer(new FadeInBitmapDisplayer(100)).build();
	/**
	 * Same settings, with the generic product drawable as the placeholder for the product picture.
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
	 * Reads only the detail object, and a missing data or detail key yields empty strings, with
	 * haveComment defaulting to "0". Unlike the paid-order screen's parser, it does not read the
	 * services array, and it stores and returns the OrderDetail.
	 */
	OrderDetail parseOrderDetail(JSONObject response) {
		JSONObject data = JsonUtils.getJSONObject(response, "data",
				new JSONObject());
		JSONObject detail = JsonUtils.getJSONObject(data, "detail",
				new JSONObject());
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
		String expertPhone=JsonUtils.getString(detail, "expertPhone", "");
		orderDetail = new OrderDetail(orderNo, productId, goodsId, userId,
				productName, productIntro, productImg, productStatus,
				agencyName, agencyPhone, workingAge, expertUserId,
				expertRealName, expertHeadImg, price, income, paidTime,
				payStatus, serviceStatus,
				firstPrice, payType, payTypeDescription,haveComment,createTime,hasPrice,goodsStatus,goodsOnline,expertPhone);
		return orderDetail;
	}

	/**
	 * requestAction plays no part in building the URL. It is only handed to OfflineDataCallback
	 * along with this activity. The query carries the order number and the session id saved under
	 * "session", and the loading indicator is shown after the request is queued.
	 */
	final void loadOrderDetail(String orderNo,int requestAction) {
		String mSessionId = SharedPrefsUtils.getString(getApplication(),
				"session");
		Map<String, String> args = new HashMap<String, String>();
		args.put("orderNo", orderNo);
		args.put("sessionId", mSessionId);
		String url = "https://appserver.example/app/order/detail"
				+ UrlParams.buildQuery(args);
		Logger.logError("order", "orderNo", orderNo);
		ApiRequest request = new ApiRequest(url,new OfflineDataCallback(this,requestAction));
		requestQueue.add(request);
		showDefaultLoading();
	}
	
	/**
	 * Uses the same session and order-number query as the detail request but sends it to the
	 * cancel endpoint. No loading indicator is shown here, and TAG comes from the superclass.
	 */
	final void cancelOrder(String orderNo) {
		String mSessionId = SharedPrefsUtils.getString(getApplication(),
				"session");
		Map<String, String> args = new HashMap<String, String>();
		args.put("orderNo", orderNo);
		args.put("sessionId", mSessionId);
		String url = "https://appserver.example/app/order/cancel"
				+ UrlParams.buildQuery(args);
		Logger.logError(TAG, "orderNo", orderNo);
		ApiRequest request = new ApiRequest(url,new OffLineObligationCancelListener(this));
		requestQueue.add(request);
	}


	/**
	 * Must run after setContentView and before setupViews, which uses createDateView, noPaidButton
	 * and the other fields found here.
	 */
	protected void bindViews() {
		titleView = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backIcon = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		homeIcon = (ImageView) findViewById(R.id.home_main);
		
		productNameView=(TextView) findViewById(R.id.ofobl_details_product_name);
		ctmaNameView=(TextView) findViewById(R.id.ofobl_ctma_name);
		payPriceView=(TextView) findViewById(R.id.ofobl_price_obl);
		ctmaDetailsIcon=(ImageView) findViewById(R.id.ofobl_ctma_details);
		productPicView=(ImageView) findViewById(R.id.ofobl_product_pic);
		// no paid
		payButton=(Button) findViewById(R.id.ofobl_pay);
		orderLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		
		finalPaymentView=(TextView) findViewById(R.id.final_payment);
		
		schoolView = (TextView) findViewById(R.id.details_info_ctma_school);
//		ctmapic
		ctmaPicView = (ImageView) findViewById(R.id.details_info_ctma_pic);
//		expName
		expertNameView = (TextView) findViewById(R.id.details_info_ctma_name);
		experienceView = (TextView) findViewById(R.id.details_info_ctma_esperence);
		ctmaPhoneIcon = (ImageView) findViewById(R.id.details_info_ctma_phone);
		orderNumberView = (TextView) findViewById(R.id.details_number);
		payDateView = (TextView) findViewById(R.id.detalis_pay_date);
		payNumberView = (TextView) findViewById(R.id.details_pay_number);
		createDateView = (TextView) findViewById(R.id.create_order_date);
		soldOutIcon=(ImageView) findViewById(R.id.product_sold_out);
//		取消订单
		cancelButton=(Button) findViewById(R.id.cancel_order);
		noPaidButton = (Button) findViewById(R.id.btn_no_paid);
		noServiceButton = (Button) findViewById(R.id.btn_no_service);
		servicingButton = (Button) findViewById(R.id.btn_order_serviceing);
		completeButton = (Button) findViewById(R.id.btn_completet);

	}

	protected void setupViews() {
		// The title and the order-time label are set from literal strings here rather than from
		// string resources.
		titleView.setText("订单详情");
		createDateView.setText("下单时间:");
		backIcon.setOnClickListener(new OffLineObligationBackListener(this));
		
		intent=getIntent();
		// getExtras returns null when the launching intent has no extras, so the order_id extra is
		// required.
		orderId=intent.getExtras().getString("order_id");
		// The first load passes action code 0 to OfflineDataCallback.
		loadOrderDetail(orderId,0);
		payButton.setOnClickListener(new OffLineObligationRefreshListener(this));

		
		// setBounds is needed because setCompoundDrawables draws with the drawable's current
		// bounds. Only the no-paid button gets the indicator and red text, while the other three
		// status buttons keep their layout appearance.
		Drawable wenhou_drawable = getResources().getDrawable(R.drawable.time_checked);
		wenhou_drawable.setBounds(0, 0, wenhou_drawable.getMinimumWidth(), wenhou_drawable.getMinimumHeight());
		noPaidButton.setCompoundDrawables(null, null, null, wenhou_drawable);
		noPaidButton.setTextColor(getResources().getColor(R.color.home_text_red));
		
		// The phone icon's image is replaced with the no-paid variant before its click listener is
		// attached.
		ctmaPhoneIcon.setImageDrawable(getResources().getDrawable(R.drawable.order_ctma_phone_no_paid));
		ctmaPhoneIcon.setOnClickListener(new OffLineObligationContactListener(this));

		homeIcon.setOnClickListener(new OffLineObligationNavListener(this));

		orderLayout.setOnClickListener(new OffLineObligationAgreementListener(this));
	
		ctmaPicView.setOnClickListener(new OfflineCtmaClickListener(this));
		
		cancelButton.setOnClickListener(new OfflineCancelClickListener(this));

	}


	/**
	 * bindViews has to come before setupViews, which dereferences the views bindViews finds and
	 * starts the first detail request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_obligation);
		bindViews();
		setupViews();
	}

}
