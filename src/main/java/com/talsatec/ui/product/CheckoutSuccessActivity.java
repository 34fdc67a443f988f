/*
 * Shows the confirmation screen after an order is placed: it fills the order number, ctmaName,
 * order name and price from the launching Intent's extras, and offers three actions. onCreate must
 * call bindCheckoutViews before setupCheckoutViews, because setup dereferences every view field
 * that binding assigns. The back button closes the screen, and the continue area asks AppManager
 * to navigate and then closes it. The cancel button sends the kept orderId together with the
 * stored session to the cancel endpoint through the inherited request queue, and
 * CancelOrderResponseListener handles the reply.
 */
package com.talsatec.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.Logger;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.UrlParams;

import java.util.HashMap;

public class CheckoutSuccessActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private ImageView backButton;
	private Button cancelButton;

	private TextView orderNumView;
	private TextView ctmaNameView,agreementView,priceView;
	private LinearLayout goOnLayout;
	
	private Intent intent;	
	private String orderId;
	
	/**
	 * Inflates the layout with setContentView first, because findViewById only finds views once
	 * the layout is set; until this runs every view field is null.
	 */
	protected void bindCheckoutViews() {
		setContentView(R.layout.activity_checkout);

		titleView 		= (TextView) findViewById(R.id.titlebar_talsatec_title);
		backButton 		= (ImageView) findViewById(R.id.titlebar_talsatec_back);
		cancelButton 	= (Button) findViewById(R.id.titlebar_talsatec_save);
		orderNumView 	= (TextView) findViewById(R.id.activity_checkout_order_num);
		ctmaNameView 	= (TextView) findViewById(R.id.activity_checkout_ctma);
		agreementView 	= (TextView) findViewById(R.id.activity_checkout_agreement);
		priceView 		= (TextView) findViewById(R.id.activity_checkout_price);
		goOnLayout 		= (LinearLayout) findViewById(R.id.activity_checkout_go_on);
	}

	protected void setupCheckoutViews() {
		titleView.setText("下单成功");
		
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText("取消订单");
		// Clears the title bar button's background so the cancel action shows as plain text.
		cancelButton.setBackgroundDrawable(null);
		cancelButton.setOnClickListener(this);
		
		backButton.setOnClickListener(this);
				
		// This code assumes getExtras() is non-null. Each extra below is optional: a missing or
		// empty value leaves the layout's default text in place.
		intent = getIntent();
		
		if (!TextUtils.isEmpty(intent.getExtras().getString("order_id"))) {
			// orderId is set only here, so it stays null when order_id is absent, and that is the
			// value the cancel click passes on.
			orderId = intent.getExtras().getString("order_id");
			
			orderNumView.setText(orderId);
		}
		if (!TextUtils.isEmpty(intent.getExtras().getString("ctmaName"))) {
			ctmaNameView.setText(intent.getExtras().getString("ctmaName"));
		}
		if (!TextUtils.isEmpty(intent.getExtras().getString("order_name"))) {
			agreementView.setText(intent.getExtras().getString("order_name"));
		}
		if (!TextUtils.isEmpty(intent.getExtras().getString("price"))) {
			// Prefixes the currency sign to the raw string, so a price extra of "199" is shown as
			// "¥199".
			priceView.setText("\u00a5"+intent.getExtras().getString("price"));
		}
		goOnLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		case R.id.titlebar_talsatec_save:
			// The session is read from shared preferences under the key "session" at click time,
			// not at creation.
			cancelOrder(orderId,SharedPrefsUtils.getString(this, "session"));
			break;
		case R.id.activity_checkout_go_on:
			// Navigation is requested before finish() so the target screen is chosen while this
			// activity is still alive.
			AppManager.getInstance().navigate(1);
			finish();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindCheckoutViews();
		setupCheckoutViews();
	}
	
	/**
	 * 取消订单
	 */
	private void cancelOrder(String orderNo, String sessionId){
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNo", orderNo);
		params.put("sessionId", sessionId);
		
		// UrlParams.buildQuery turns the map into the query string. The request is asynchronous,
		// and its result is handled only by CancelOrderResponseListener.
		String url = "https://appserver.example/app/order/cancel" + UrlParams.buildQuery(params);		
		Logger.logError("CheckoutSuccessActivity", "orderNo", orderNo);
		
		ApiRequest apiRequest = new ApiRequest(url, new CancelOrderResponseListener(this));
		
		// requestQueue is inherited from BaseActivity.
		requestQueue.add(apiRequest);
	}
}
