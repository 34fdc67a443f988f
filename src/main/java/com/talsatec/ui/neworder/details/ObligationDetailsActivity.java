/*
 * Shows the detail screen of an order still awaiting payment and lets the user cancel it. onCreate
 * inflates the layout and binds the views, then sets labels and listeners; while doing so it
 * stores the "order_id" extra in orderId and calls loadOrder with request type 0. loadOrder and
 * cancelOrder both build a URL from the order number and the stored session id and queue an
 * ApiRequest. OrderDetailsCallback and ObligationCancelCallback handle the responses
 * asynchronously. parseOrder converts a detail response into the OrderDetail kept in orderDetail,
 * and clicks are handled by listener objects that each receive this activity.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.UrlParams;

import java.util.HashMap;

import org.json.JSONObject;

public class ObligationDetailsActivity extends BaseActivity {
    Intent intent;
    private TextView titleView;
    TextView productNameView, ctmaNameView, priceView, expertNameView, schoolView, experienceView,
            orderNumberView, payDateView, payNumberView;
    private ImageView backButton, homeButton;
    ImageView phoneIcon, expertDetailButton;
    ImageView expertPic, productPic, soldOutIcon;
    /**
     * Set once in bindListeners from the "order_id" extra of the launching Intent.
     */
    String orderId;
    Button payButton;
    Button cancelButton;
    private TextView createDateView;
    RelativeLayout onlineLayout;
    /**
     * Assigned by parseOrder; it stays null until a detail response has been parsed.
     */
    com.talsatec.model.order.OrderDetail orderDetail;

    /**
     * Created with this activity while the object is constructed, before onCreate runs.
     */
    Handler handler = new ObligationDetailsHandler(this);

    /**
     * Avatar options: ctma_default stands in while loading, for an empty URI and on failure.
     * Images are cached in memory and on disk and decoded as RGB_565.
     */
    DisplayImageOptions expertImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ctma_default)
            .showImageForEmptyUri(R.drawable.ctma_default)
            .showImageOnFail(R.drawable.ctma_default).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
            .displayer(new RoundedBitmapDisplayer(20))
            .displayer(new FadeInBitmapDisplayer(100)).build();

    /**
     * Product image options, identical to the avatar options except for the common_defult_product
     * placeholder.
     */
    DisplayImageOptions productImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.common_defult_product)
            .showImageForEmptyUri(R.drawable.common_defult_product)
            .showImageOnFail(R.drawable.common_defult_product)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
            .displayer(new RoundedBitmapDisplayer(20))
            .displayer(new FadeInBitmapDisplayer(100)).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obligation_details);
        // bindViews must come before bindListeners, which uses the bound fields and also starts
        // the first load.
        bindViews();
        bindListeners();
    }

    /**
     * Missing "data" or "detail" objects become empty ones, so every field falls back to "" except
     * haveComment, which defaults to "0". Any "services" array in the response is not read here.
     * The result is stored in orderDetail and also returned.
     */
    com.talsatec.model.order.OrderDetail parseOrder(JSONObject json) {
        JSONObject data, detail;
        String orderNo, productId, userId, productName, productIntro, productImg, productStatus, agencyName, agencyPhone, workingAge, expertUserId, expertRealName, expertHeadImg, price, income, paidTime, payStatus, serviceStatus, firstPrice, payType, payTypeDescription, goodsId, haveComment, createTime, goodsStatus, hasPrice, goodsOnline, expertPhone;
        data = JsonUtils.getJSONObject(json, "data", new JSONObject());
        detail = JsonUtils.getJSONObject(data, "detail", new JSONObject());
        orderNo = JsonUtils.getString(detail, "orderNo", "");
        productId = JsonUtils.getString(detail, "productId", "");
        userId = JsonUtils.getString(detail, "userId", "");
        productName = JsonUtils.getString(detail, "productName", "");
        productIntro = JsonUtils.getString(detail, "productIntro", "");
        productImg = JsonUtils.getString(detail, "productImg", "");
        productStatus = JsonUtils.getString(detail, "productStatus", "");
        agencyName = JsonUtils.getString(detail, "agencyName", "");
        agencyPhone = JsonUtils.getString(detail, "agencyPhone", "");
        workingAge = JsonUtils.getString(detail, "workingAge", "");
        expertUserId = JsonUtils.getString(detail, "expertUserId", "");
        expertRealName = JsonUtils.getString(detail, "expertRealName", "");
        expertHeadImg = JsonUtils.getString(detail, "expertHeadImg", "");
        price = JsonUtils.getString(detail, "price", "");
        income = JsonUtils.getString(detail, "income", "");
        paidTime = JsonUtils.getString(detail, "paidTime", "");
        payStatus = JsonUtils.getString(detail, "payStatus", "");
        serviceStatus = JsonUtils.getString(detail, "serviceStatus", "");
        firstPrice = JsonUtils.getString(detail, "firstPrice", "");
        payType = JsonUtils.getString(detail, "payType", "");
        payTypeDescription = JsonUtils.getString(detail, "payTypeDescription", "");
        haveComment = JsonUtils.getString(detail, "haveComment", "0");
        goodsId = JsonUtils.getString(detail, "goodsId", "");
        createTime = JsonUtils.getString(detail, "createTime", "");
        goodsStatus = JsonUtils.getString(detail, "goodsStatus", "");
        hasPrice = JsonUtils.getString(detail, "hasPrice", "");
        goodsOnline = JsonUtils.getString(detail, "goodsOnline", "");
        expertPhone = JsonUtils.getString(detail, "expertPhone", "");

        // Constructor arguments go by position: goodsId is third and hasPrice comes before
        // goodsStatus, which differs from the reading order above.
        orderDetail = new com.talsatec.model.order.OrderDetail(orderNo, productId, goodsId, userId, productName, productIntro,
                productImg, productStatus, agencyName, agencyPhone, workingAge, expertUserId, expertRealName,
                expertHeadImg, price, income, paidTime, payStatus, serviceStatus, firstPrice, payType,
                payTypeDescription, haveComment, createTime, hasPrice, goodsStatus, goodsOnline,expertPhone);

        return orderDetail;
    }

    /**
     * requestType plays no part in building the URL. It is only passed on to OrderDetailsCallback
     * together with this activity; bindListeners passes 0.
     */
    final void loadOrder(String orderNo, int requestType) {
        // The session id comes from shared preferences under "session". The request goes on the
        // inherited requestQueue, and the default loading indicator is shown right after queuing.
        String session = SharedPrefsUtils.getString(getApplication(), "session");
        String url;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNo);
        params.put("sessionId", session);
        // The base address is fixed; only the query changes with the order number and session.
        String baseUrl = "https://server.example/csj/order/detail";
        url = baseUrl + UrlParams.buildQuery(params);
        // the query string carries the session id, so only the base address is logged
        Logger.logError("order", "URL", baseUrl);
        ApiRequest orderRequest = new ApiRequest(url, new OrderDetailsCallback(this, requestType));
        requestQueue.add(orderRequest);
        this.showDefaultLoading();
    }

    /**
     * Unlike loading, cancelling shows no loading indicator; whatever follows is left to
     * ObligationCancelCallback.
     */
    final void cancelOrder(String orderNo) {
        String session = SharedPrefsUtils.getString(getApplication(), "session");
        String url = "";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNo);
        params.put("sessionId", session);
        // Same query as loadOrder, sent to the cancel endpoint instead of the detail endpoint.
        String baseUrl = "https://server.example/csj/order/cancel";
        url = baseUrl + UrlParams.buildQuery(params);
        // the query string carries the session id, so only the base address is logged
        Logger.logError(TAG, "url", baseUrl);
        ApiRequest orderRequest = new ApiRequest(url, new ObligationCancelCallback(this));
        requestQueue.add(orderRequest);
    }

    protected void bindViews() {
        titleView = (TextView) findViewById(R.id.titlebar_talsatec_title);
        backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
        homeButton = (ImageView) findViewById(R.id.home_main);
        productNameView = (TextView) findViewById(R.id.obl_details_product_name);
        ctmaNameView = (TextView) findViewById(R.id.obl_ctma_name);
        priceView = (TextView) findViewById(R.id.obl_price_obl);
        expertDetailButton = (ImageView) findViewById(R.id.obl_ctma_details);
        productPic = (ImageView) findViewById(R.id.obl_product_pic);
        payButton = (Button) findViewById(R.id.obl_pay);
        onlineLayout = (RelativeLayout) findViewById(R.id.relativeLayout_online_obl);
        schoolView = (TextView) findViewById(R.id.details_info_ctma_school);
        expertPic = (ImageView) findViewById(R.id.details_info_ctma_pic);
        expertNameView = (TextView) findViewById(R.id.details_info_ctma_name);
        experienceView = (TextView) findViewById(R.id.details_info_ctma_esperence);
        phoneIcon = (ImageView) findViewById(R.id.details_info_ctma_phone);
        soldOutIcon = (ImageView) findViewById(R.id.product_sold_out);
        orderNumberView = (TextView) findViewById(R.id.details_number);
        payDateView = (TextView) findViewById(R.id.detalis_pay_date);
        payNumberView = (TextView) findViewById(R.id.details_pay_number);
        createDateView = (TextView) findViewById(R.id.create_order_date);
        cancelButton = (Button) findViewById(R.id.cancel_order);
    }

    protected void bindListeners() {
        titleView.setText("订单详情");
        createDateView.setText("下单时间:");
        backButton.setOnClickListener(new FinishClickListener(ObligationDetailsActivity.this));
        intent = getIntent();
        // getExtras returns null if the Intent has no extras, and this line then throws, so the
        // launching Intent must carry "order_id". Loading starts here with request type 0, before
        // the click listeners below are attached.
        orderId = intent.getExtras().getString("order_id");
        loadOrder(orderId, 0);
        payButton.setOnClickListener(new LoadDetailsClickListener(ObligationDetailsActivity.this));
        expertPic.setOnClickListener(new CtmaDetailsClickListener(ObligationDetailsActivity.this));
        // The phone icon is replaced with its unpaid variant before its listener is set, which
        // overrides whatever image the layout declares.
        phoneIcon.setImageDrawable(getResources().getDrawable(R.drawable.order_ctma_phone_no_paid));
        phoneIcon.setOnClickListener(new TaxAdvisorTipClickListener(ObligationDetailsActivity.this));
        homeButton.setOnClickListener(new HomeClickListener(ObligationDetailsActivity.this));
        onlineLayout.setOnClickListener(new AgreementClickListener(ObligationDetailsActivity.this));
        cancelButton.setOnClickListener(new ActionButtonClickListener(ObligationDetailsActivity.this));
    }
}
