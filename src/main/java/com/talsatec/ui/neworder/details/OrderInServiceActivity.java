/*
 * Shows an order that is in service. onCreate sets the layout, bindViews looks up the views, and
 * setupListeners reads order_id from the launching intent, requests the order detail and attaches
 * click listeners, each built with this activity. The reply goes to a callback object built with
 * this activity, and parseOrderInfo turns a reply into an OrderDetail, kept in orderDetail, while
 * appending its services to serviceItems. The package-private fields can be read and set by other
 * classes in this package.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.ServiceDetailsAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talsatec.model.AppConfig;
import com.talsatec.model.order.OrderDetail;
import com.talsatec.model.ServiceContent;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInServiceActivity extends BaseActivity {

	Intent intent;
	private ServiceContent serviceItem;
	private TextView titleText;
	TextView productNameText, ctmaNameTitleText, payPriceText;
	ImageView productPic;
	TextView evaluateText;
	Button evaluateButton;
	ListView serviceList;
	ServiceDetailsAdapter serviceAdapter;
	TextView ctmaSchoolText;
	ImageView ctmaPic;
	TextView ctmaNameText, ctmaExperienceText;
	private ImageView ctmaPhoneButton;
	TextView orderNumberText, payDateText, payNumberText;
	TextView messageText;
	Context context;
	String picFileName;
	private ImageView titleBackButton;
	ScrollView scrollView;
	private ImageView homeButton;
	Drawable checkedDrawable;
	Button orderServiceButton;
	/**
	 * Created at field initialisation, so it exists before onCreate and before any request is
	 * sent.
	 */
	Handler handler = new OrderServiceHandler(this);
	/**
	 * Raw list of ServiceContent entries filled by parseOrderInfo; this class only appends to it.
	 */
	ArrayList serviceItems = new ArrayList();
	OrderDetail orderDetail;
	String orderId;
	Button noPaidButton;
	private Button noServiceButton;

	private Button completeButton;
	String serviceUrl;
	String serviceTitle;
	/**
	 * Starts at 1; markCompleted sets it to 2.
	 */
	int status = 1;
	Float price;
	Float balance;
	private RelativeLayout relativeLayout;
	/**
	 * Expert avatar options: the default avatar stands in while loading, for an empty URI and on
	 * failure; images are cached in memory and on disk, follow EXIF orientation, are stretched to
	 * the view and decoded as RGB_565.
	 */
	DisplayImageOptions ctmaImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ctma_default).showImageForEmptyUri(R.drawable.ctma_default)
			.showImageOnFail(R.drawable.ctma_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
			.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100)).build();
	/**
	 * Product image options with the same loading, caching and scaling settings, but the default
	 * product drawable as placeholder.
	 */
	DisplayImageOptions productImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_defult_product)
			.showImageForEmptyUri(R.drawable.common_defult_product)
			.showImageOnFail(R.drawable.common_defult_product).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
			.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100)).build();

	/**
	 * Reads data.detail and data.services from a reply; a missing object or array becomes empty,
	 * and each missing string field becomes "", except haveComment, which defaults to "0". The new
	 * OrderDetail is both stored in orderDetail and returned.
	 */
	OrderDetail parseOrderInfo(JSONObject response) {
		JSONObject data = JsonUtils.getJSONObject(response, "data", new JSONObject());
		JSONObject detail = JsonUtils.getJSONObject(data, "detail", new JSONObject());
		JSONArray services = JsonUtils.getJSONArray(data, "services", new JSONArray());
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
		String priceStr = JsonUtils.getString(detail, "price", "");
		String income = JsonUtils.getString(detail, "income", "");
		String paidTime = JsonUtils.getString(detail, "paidTime", "");
		String payStatus = JsonUtils.getString(detail, "payStatus", "");
		String serviceStatus = JsonUtils.getString(detail, "serviceStatus", "");
		String firstPriceStr = JsonUtils.getString(detail, "firstPrice", "");
		String payType = JsonUtils.getString(detail, "payType", "");
		String payTypeDescription = JsonUtils.getString(detail, "payTypeDescription", "");
		String haveComment = JsonUtils.getString(detail, "haveComment", "0");
		String goodsId = JsonUtils.getString(detail, "goodsId", "");
		String createTime = JsonUtils.getString(detail, "createTime", "");
		String goodsStatus = JsonUtils.getString(detail, "goodsStatus", "");
		String hasPrice = JsonUtils.getString(detail, "hasPrice", "");
		String goodsOnline = JsonUtils.getString(detail, "goodsOnline", "");
		String expertPhone = JsonUtils.getString(detail, "expertPhone", "");
		// Arguments are positional and do not follow the order of the reads above, e.g. goodsId
		// goes third and hasPrice comes before goodsStatus, so any change must match the
		// OrderDetail constructor's parameter order.
		orderDetail = new OrderDetail(orderNo, productId, goodsId, userId, productName, productIntro, productImg, productStatus, agencyName,
				agencyPhone, workingAge, expertUserId, expertRealName, expertHeadImg, priceStr, income, paidTime, payStatus, serviceStatus,
				firstPriceStr, payType, payTypeDescription, haveComment, createTime, hasPrice, goodsStatus, goodsOnline, expertPhone);
		// 得到服务列表
		for (int i = 0; i < services.length(); i++) {
			// A malformed entry throws JSONException, which is caught per entry, so that service
			// is skipped and the loop goes on with the next index.
			try {
				String title = JsonUtils.getString(services.getJSONObject(i), "title", "");
				String type = JsonUtils.getString(services.getJSONObject(i), "type", "");
				String url = JsonUtils.getString(services.getJSONObject(i), "url", "");
				String description = JsonUtils.getString(services.getJSONObject(i), "description", "");
				String serviceId = JsonUtils.getString(services.getJSONObject(i), "serviceId", "");
				// serviceItem only keeps the last entry built, while each entry is appended to
				// serviceItems, which is not cleared here; two replies with three services each
				// leave six items.
				serviceItem = new ServiceContent(title, type, url, description, serviceId);
				serviceItems.add(serviceItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return orderDetail;
	}

	/**
	 * Requests the order detail with orderId and the stored session id as query parameters; the
	 * reply goes to an OrderDataCallback built with this activity, and the loading indicator is
	 * shown after the request is queued.
	 */
	private void loadOrderDetail(String orderId) {
		String sessionId = SharedPrefsUtils.getString(getApplication(), "session");
		HashMap query = new HashMap();
		query.put("orderNo", orderId);
		query.put("sessionId", sessionId);
		String url = "https://appserver.example/order/detail" + UrlParams.buildQuery(query);
		// the session id stays out of the log
		Logger.logError("order", "URL", "https://appserver.example/order/detail");
		ApiRequest request = new ApiRequest(url, new OrderDataCallback(this));
		requestQueue.add(request);
		showDefaultLoading();

	}

	/**
	 * Sends the same query as loadOrderDetail to AppConfig.orderConfirmUrl, with an
	 * OrderConfirmCallback instead.
	 */
	final void loadOrderDetailUrl(String orderId) {
		String sessionId = SharedPrefsUtils.getString(getApplication(), "session");
		HashMap query = new HashMap();
		query.put("orderNo", orderId);
		query.put("sessionId", sessionId);
		String url = AppConfig.orderConfirmUrl + UrlParams.buildQuery(query);
		// the session id stays out of the log
		Logger.logError("order", "URL", AppConfig.orderConfirmUrl);
		ApiRequest request = new ApiRequest(url, new OrderConfirmCallback(this));
		requestQueue.add(request);
		showDefaultLoading();
	}

	/**
	 * Switches the screen to its completed state: status becomes 2, the evaluate button is
	 * relabelled and the in-service step gets the checked drawable and red text. checkedDrawable
	 * must already be set by setupListeners, or the step shows no drawable.
	 */
	final void markCompleted() {
		status = 2;
		evaluateButton.setText("确认完成");
		orderServiceButton.setCompoundDrawables(null, null, null, checkedDrawable);
		orderServiceButton.setTextColor(getResources().getColor(R.color.home_text_red));
	}

	/**
	 * Must run after setContentView, since each lookup searches the current layout; an id missing
	 * from the layout leaves its field null.
	 */
	protected void bindViews() {
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);// 设置订单标题
		titleBackButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		homeButton = (ImageView) findViewById(R.id.home_main);
		productNameText = (TextView) findViewById(R.id.ac_details_product_name);// 设置商品名称
		ctmaNameTitleText = (TextView) findViewById(R.id.ac_ctma_name);// 设置专家名字
		payPriceText = (TextView) findViewById(R.id.ac_pay_price);// 设置支付价格
		productPic = (ImageView) findViewById(R.id.ac_product_pic);// 产品图片
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		evaluateText = (TextView) findViewById(R.id.evaluate_text);// 设置订单进度状态
		evaluateButton = (Button) findViewById(R.id.evaluate_btn);// 更新订单状态
		serviceList = (ListView) findViewById(R.id.details_ctma_service_list);// 订单服务列表
		ctmaSchoolText = (TextView) findViewById(R.id.details_info_ctma_school);// 财税师毕业学校
		ctmaPic = (ImageView) findViewById(R.id.details_info_ctma_pic);// 财税师图片
		ctmaNameText = (TextView) findViewById(R.id.details_info_ctma_name);// 财税师名字
		ctmaExperienceText = (TextView) findViewById(R.id.details_info_ctma_esperence);// 财税师工作经验
		ctmaPhoneButton = (ImageView) findViewById(R.id.details_info_ctma_phone);// 拨打电话按钮
		orderNumberText = (TextView) findViewById(R.id.details_number);// 订单编号
		payDateText = (TextView) findViewById(R.id.detalis_pay_date);// 支付日期
		payNumberText = (TextView) findViewById(R.id.details_pay_number);// 支付金额
		scrollView = (ScrollView) findViewById(R.id.scroll_id);
		messageText = (TextView) findViewById(R.id.tv_msg);
		noPaidButton = (Button) findViewById(R.id.btn_no_paid);
		noServiceButton = (Button) findViewById(R.id.btn_no_service);
		orderServiceButton = (Button) findViewById(R.id.btn_order_serviceing);
		completeButton = (Button) findViewById(R.id.btn_completet);

	}

	/**
	 * Needs bindViews first, since every step here uses the looked-up views; the detail request it
	 * starts is answered by Volley on the main thread, so its callback cannot run before this
	 * method returns.
	 */
	protected void setupListeners() {
		titleText.setText(R.string.orderdetails);
		titleBackButton.setOnClickListener(new OrderCloseClickListener(this));
		intent = getIntent();
		// The launching intent must carry extras, since getExtras() is dereferenced directly.
		orderId = intent.getExtras().getString("order_id");
		loadOrderDetail(orderId);
		// 打开财税师详情页面
		ctmaPic.setOnClickListener(new OrderCtmaClickListener(this));
		// 确认完成按钮图片
		checkedDrawable = getResources().getDrawable(R.drawable.time_checked);// 被选中的样式图片
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
		// nothing is shown; here they are its minimum size.
		checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());// 设置图片的大小为最小时的大小
		// 进度按钮
		noPaidButton.setCompoundDrawables(null, null, null, checkedDrawable);// 1st是否支付
		noPaidButton.setTextColor(getResources().getColor(R.color.home_text_red));
		noServiceButton.setCompoundDrawables(null, null, null, checkedDrawable);
		noServiceButton.setTextColor(getResources().getColor(R.color.home_text_red));
		// 拨打电话
		ctmaPhoneButton.setOnClickListener(new OrderTaxConsultClickListener(this));
		// 服务详情
		serviceList.setOnItemClickListener(new OrderItemClickListener(this));
		homeButton.setOnClickListener(new OrderServiceClickListener(this));
		// 打开协议页面
		relativeLayout.setOnClickListener(new OrderAgreementClickListener(this));
		// 评价服务
		evaluateButton.setOnClickListener(new OrderPayClickListener(this));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// The layout must be set before bindViews, which looks its views up in it.
		super.onCreate(bundle);
		setContentView(R.layout.activity_noonline_order);
		context = this;
		bindViews();
		setupListeners();
	}
}
