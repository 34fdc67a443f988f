/*
 * Shows the detail screen of a paid order. onCreate inflates the layout and binds the views, then
 * attaches listeners; in the same pass it reads the "order_id" extra and queues a detail request
 * whose response goes to AccountPaidDataCallback. parseOrder turns such a response into an
 * OrderDetail held in orderDetail and appends each service entry to the services list.
 * adjustListViewHeight sizes a service list to fit all its rows. Clicks are delegated to listener
 * objects that each receive this activity, and onActivityResult switches the comment button to a
 * finished state when result code 10002 comes back.
 */
package com.talsatec.ui.neworder.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountPaidActivity extends BaseActivity {

    Intent intent;
    private TextView titleView;
    TextView productNameView, ctmaNameView, priceView, expertNameView, schoolView, experienceView,
            orderNumberView, payDateView, payNumberView;
    private ImageView backButton, homeButton, phoneIcon;
    ImageView expertPic, productPic;
    String serviceTitle, picFileName, serviceUrl;
    ListView serviceList;
    Context context;
    com.talsatec.adapter.ServiceDetailsAdapter serviceAdapter;
    private RelativeLayout onlineLayout;
    /**
     * Raw list that parseOrder fills with ServiceContent entries. Each parse appends and nothing
     * here clears the list, so parsing twice would list every service twice.
     */
    ArrayList services = new ArrayList();
    ScrollView scrollView;
    com.talsatec.model.order.OrderDetail orderDetail;
    /**
     * Holds the last ServiceContent built by parseOrder; the list above holds all of them.
     */
    private com.talsatec.model.ServiceContent service;
    /**
     * Starts at "0". parseOrder reads a local of the same name into the OrderDetail, so parsing
     * does not change this field.
     */
    String haveComment = "0";
    Button commentButton;

    /**
     * Created with this activity while the object is constructed, before onCreate runs.
     */
    Handler handler = new AccountPaidHandler(this);

    /**
     * Options for the expert avatar: ctma_default is shown while loading, for an empty URI and on
     * failure. Images are cached in memory and on disk and decoded as RGB_565, two bytes per pixel
     * with no alpha, to keep bitmaps small.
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
     * Same settings as the expert options, but with common_defult_product as the placeholder for
     * product images.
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
        setContentView(R.layout.activity_account_paid);
        // setContentView must come first so that findViewById finds the views. bindViews must run
        // before bindListeners, which dereferences the bound fields and would throw a
        // NullPointerException otherwise.
        bindViews();
        bindListeners();
        // context is assigned only after bindListeners returns, so anything that reads it during
        // that call sees null.
        context = this;
    }

    /**
     * Missing "data" or "detail" objects become empty ones, so a bare response still yields an
     * OrderDetail whose strings are all "", except haveComment, which defaults to "0". The result
     * is both stored in orderDetail and returned.
     */
    com.talsatec.model.order.OrderDetail parseOrder(JSONObject json) {
        JSONObject data, detail;
        String orderNo, productId, userId, productName, productIntro, productImg, productStatus, agencyName, agencyPhone, workingAge, expertUserId, expertRealName, expertHeadImg, price, income, paidTime, payStatus, serviceStatus, firstPrice, payType, payTypeDescription, haveComment, goodsId, createTime, goodsStatus, hasPrice, goodsOnline, expertPhone;
        JSONArray services;

        data = JsonUtils.getJSONObject(json, "data", new JSONObject());
        detail = JsonUtils.getJSONObject(data, "detail", new JSONObject());
        services = JsonUtils.getJSONArray(data, "services", new JSONArray());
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

        // Arguments follow the constructor's order, not the reading order above: goodsId comes
        // third and hasPrice comes before goodsStatus. A new field must therefore be placed by
        // position.
        orderDetail = new com.talsatec.model.order.OrderDetail(orderNo, productId, goodsId, userId, productName, productIntro,
                productImg, productStatus, agencyName, agencyPhone, workingAge, expertUserId, expertRealName,
                expertHeadImg, price, income, paidTime, payStatus, serviceStatus, firstPrice, payType,
                payTypeDescription, haveComment, createTime, hasPrice, goodsStatus, goodsOnline,expertPhone);

        String title, type, url, description, serviceId;

        // A JSONException on one entry is printed and only that entry is skipped; later entries
        // are still parsed. For example, three entries whose second is not an object add two
        // services.
        for (int i = 0; i < services.length(); i++) {
            try {
                title = JsonUtils.getString(services.getJSONObject(i), "title", "");
                type = JsonUtils.getString(services.getJSONObject(i), "type", "");
                url = JsonUtils.getString(services.getJSONObject(i), "url", "");
                description = JsonUtils.getString(services.getJSONObject(i), "description", "");
                serviceId = JsonUtils.getString(services.getJSONObject(i), "serviceId", "");
                service = new com.talsatec.model.ServiceContent(title, type, url, description,serviceId);
                this.services.add(service);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return orderDetail;
    }

    /**
     * Sets the list's height to the sum of every row's measured height plus the dividers between
     * rows, so the list shows all rows at once. For example, three 100 px rows with 2 px dividers
     * give 300 + 2 × 2 = 304 px. A null list or adapter leaves the layout unchanged, and an
     * adapter of any other type throws ClassCastException at the cast.
     */
    public static void adjustListViewHeight(ListView list) {

        if (list == null) {
            return;
        }
        com.talsatec.adapter.ServiceDetailsAdapter listAdapter = (com.talsatec.adapter.ServiceDetailsAdapter) list.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View item = listAdapter.getView(i, null, list);
            // measure(0, 0) passes UNSPECIFIED specs in both directions, so each row reports its
            // natural size. No convert view is passed, so every row view is built fresh.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();

        params.height = totalHeight + (list.getDividerHeight() * (listAdapter.getCount() - 1));

        list.setLayoutParams(params);
    }


    /**
     * Builds the detail URL from the order number and the session id stored under "session". It
     * queues the request on the inherited requestQueue and shows the default loading indicator;
     * AccountPaidDataCallback handles the response asynchronously.
     */
    private void loadOrderDetail(String orderId) {
        String session = SharedPrefsUtils.getString(getApplication(), "session");
        String url;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderId);
        params.put("sessionId",session);
        String baseUrl = "https://server.example/csj/order/detail";
        url = baseUrl + UrlParams.buildQuery(params);
        // the query string carries the session id, so only the base address is logged
        Logger.logError("order", "URL", baseUrl);
        ApiRequest orderRequest = new ApiRequest(url, new AccountPaidDataCallback(this));
        requestQueue.add(orderRequest);
        this.showDefaultLoading();
    }


    protected void bindViews() {
        titleView = (TextView) findViewById(R.id.titlebar_talsatec_title);
        backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
        homeButton = (ImageView) findViewById(R.id.home_main);
        productNameView = (TextView) findViewById(R.id.ac_details_product_name);
        ctmaNameView = (TextView) findViewById(R.id.ac_ctma_name);
        priceView = (TextView) findViewById(R.id.ac_pay_price);
        productPic = (ImageView) findViewById(R.id.ac_product_pic);
        onlineLayout = (RelativeLayout) findViewById(R.id.relativeLayout_online_account_paid);
        commentButton = (Button) findViewById(R.id.add_comment);
        serviceList = (ListView) findViewById(R.id.details_ctma_service_list);
        schoolView = (TextView) findViewById(R.id.details_info_ctma_school);
        expertPic = (ImageView) findViewById(R.id.details_info_ctma_pic);
        expertNameView = (TextView) findViewById(R.id.details_info_ctma_name);
        experienceView = (TextView) findViewById(R.id.details_info_ctma_esperence);
        phoneIcon = (ImageView) findViewById(R.id.details_info_ctma_phone);
        orderNumberView = (TextView) findViewById(R.id.details_number);
        payDateView = (TextView) findViewById(R.id.detalis_pay_date);
        payNumberView = (TextView) findViewById(R.id.details_pay_number);
        scrollView = (ScrollView) findViewById(R.id.scrollview_id);
    }

    protected void bindListeners() {
        titleView.setText(R.string.orderdetails);
        backButton.setOnClickListener(new AccountPaidCloseClickListener(AccountPaidActivity.this));
        // The launching Intent must carry extras with "order_id". With no extras, getExtras
        // returns null and the call below throws. The request is sent here, before the remaining
        // listeners are attached.
        intent = getIntent();
        loadOrderDetail(intent.getExtras()
                .getString("order_id"));
        serviceList
                .setOnItemClickListener(new AccountPaidItemClickListener(AccountPaidActivity.this));
        expertPic.setOnClickListener(new AccountPaidCtmaClickListener(AccountPaidActivity.this));
        phoneIcon.setOnClickListener(new AccountPaidTaxClickListener(AccountPaidActivity.this));
        homeButton.setOnClickListener(new AccountPaidServiceClickListener(AccountPaidActivity.this));
        onlineLayout.setOnClickListener(new AccountPaidAgreementClickListener(AccountPaidActivity.this));
        commentButton.setOnClickListener(new AccountPaidEvaluateClickListener(AccountPaidActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. 10002 is the only value handled:
        // it disables the comment button, replaces its label and sets its background to the line
        // colour. Any other code leaves the button as it is.
        switch (resultCode) {
            case 10002:
                commentButton.setClickable(false);
                commentButton.setText("已评价");
                commentButton.setBackgroundColor(getResources().getColor(R.color.line));
                break;
        }
    }
}
