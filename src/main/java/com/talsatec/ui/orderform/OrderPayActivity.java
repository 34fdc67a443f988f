/*
 * Shows an order awaiting payment and runs the payment flow for it. Tapping the Alipay option
 * posts for pay parameters; PayRequestCallback forwards the reply to OrderPayHandler, which
 * launches payment and, on a confirmed result, calls queryPayStatus. OrderQueryCallback then polls
 * the order detail until it reports paid, errors, or runs out of retry budget, and the outcome
 * goes to jumpToResult, which opens PayResultActivity. The paying flag and retryCount are shared
 * with those helper classes, which read and write them directly.
 */
package com.talsatec.ui.orderform;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.Logger;
import com.talsatec.util.PostRequest;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;

public class OrderPayActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Static, so these order values are shared by every instance and hold whatever the most recent
	 * initData read; the request builders and jumpToResult read them.
	 */
	private static String orderId;
	private static String orderName;
	private static String orderPrice;
	private static String orderType;
	private static String from;
	private static boolean offline;

	private TextView titleView;
	private ImageView backButton;
	private Button saveButton;
	private TextView orderNameView;
	private TextView priceView;
	private TextView typeView;
	private LinearLayout unionLayout;
	private LinearLayout aliLayout;
	private LinearLayout wechatLayout;
	private LinearLayout qqLayout;
	/**
	 * True while a payment is in progress, and the pay option handlers ignore taps while it is
	 * set. It is cleared by jumpToResult, by a failed or cancelled payment, and by request errors.
	 */
	boolean paying = false;

	static final String TAG = OrderPayActivity.class.getSimpleName();
	/**
	 * Accumulated polling wait in seconds; each unsettled or failed status query adds 3, and
	 * queryPayStatus stops once the total passes 10.
	 */
	int retryCount = 0;

	/**
	 * Handles the pay-parameter reply (what 101) and the payment result (what 1001), and also runs
	 * the delayed status re-queries.
	 */
	Handler payHandler = new OrderPayHandler(this);

	/**
	 * Wraps a value in a Message so PayRequestCallback can hand the raw reply to payHandler under
	 * the caller's request type.
	 */
	void postMessage(int what, Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		payHandler.sendMessage(message);
	}

	/**
	 * Sets paying before the request goes out so repeated taps don't send a second one, and resets
	 * the poll budget for this attempt; what becomes the message type the reply is delivered
	 * under.
	 */
	private void requestPayParams(String url, int what) {
		paying = true;
		retryCount = 0;
		String sessionId = SharedPrefsUtils.getString(this,
				"session", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", sessionId);
		params.put("orderNo", orderId);
		PostRequest request = new PostRequest(Request.Method.POST, url, params,
				new PayRequestCallback(this, what));
		requestQueue.add(request);
	}

	/**
	 * Types 100 and 102 carry the order id, source and offline flag so the result screen can open
	 * the order details; 101 carries none of them and only dismisses the loading view. Every type
	 * gets the name and price as currently shown.
	 */
	void jumpToResult(int type) {
		paying = false;
		retryCount = 0;
		Intent intent = new Intent(this, PayResultActivity.class);
		if (type == 100) {
			intent.putExtra("type", 100);
			intent.putExtra("from", from);
			intent.putExtra("order_id", orderId);
			intent.putExtra("order_offline", offline);
			AppManager.getInstance().navigate(1);
		} else if (type == 101) {
			intent.putExtra("type", 101);
			dismissLoading();
		} else if (type == 102) {
			intent.putExtra("type", 102);
			intent.putExtra("from", from);
			intent.putExtra("order_id", orderId);
			intent.putExtra("order_offline", offline);
			AppManager.getInstance().navigate(1);
		}
		intent.putExtra("order_name", orderNameView.getText().toString());
		intent.putExtra("order_price", priceView.getText().toString());
		startActivity(intent);
	}

	/**
	 * Worked example: retryCount starts at 0 and grows by 3 for each unsettled reply, so queries
	 * go out at 0, 3, 6 and 9, and the call at 12 ends in jumpToResult(102).
	 */
	void queryPayStatus(boolean reTry) {
		// Give up polling once the accumulated wait is over the limit
		if (retryCount > 10) {
			jumpToResult(102);
		} else {
			showDefaultLoading();
			String sessionId = SharedPrefsUtils.getString(this,
					"session", "");
			Map<String, String> params = new HashMap<String, String>();
			params.put("sessionId", sessionId);
			params.put("orderNo", orderId);
			PostRequest request = new PostRequest(Request.Method.POST,
					"https://appserver.example/svc/order/detail", params,
					new OrderQueryCallback(this));
			requestQueue.add(request);
		}
	}

	private void onUnionPay() {
		if (!paying) {
			showDefaultLoading();
		}
	}

	private void onAliPay() {
		if (!paying) {
			showDefaultLoading();
			requestPayParams("https://appserver.example/svc/alipay/generate-pay-params", 101);
		}
	}

	private void onWechatPay() {
		if (!paying) {
			showDefaultLoading();
		}
	}

	private void onQqPay() {
		if (!paying) {
			showDefaultLoading();
		}
	}

	/**
	 * Both dialog buttons only close it; the callers clear paying themselves, so the user can pick
	 * a method again.
	 */
	final void showPayError() {
		CommonDialog dialog = new CommonDialog(this, R.style.csDialog,
				R.layout.common_dialog_ok);
		dialog.setMessage("获取支付信息失败\n请稍候再试！");
		dialog.setCallback(new PayFailDialogListener(this, dialog));
		dialog.show();
	}

	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		saveButton = (Button) findViewById(R.id.titlebar_talsatec_save);

		orderNameView = (TextView) findViewById(R.id.activity_orderpay_name);
		priceView = (TextView) findViewById(R.id.activity_orderpay_price);
		typeView = (TextView) findViewById(R.id.activity_orderpay_type);

		unionLayout = (LinearLayout) findViewById(R.id.activity_orderpay_type_union);
		aliLayout = (LinearLayout) findViewById(R.id.activity_orderpay_type_ali);
		wechatLayout = (LinearLayout) findViewById(R.id.activity_orderpay_type_wechat);
		qqLayout = (LinearLayout) findViewById(R.id.activity_orderpay_type_qq);
	}

	protected void initData() {
		titleView.setText("支付订单");
		Intent intent = getIntent();
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.common_home);
		from = intent.getStringExtra("from");
		orderId = intent.getStringExtra("order_id");
		orderName = intent.getStringExtra("order_name");
		orderPrice = intent.getStringExtra("order_price");
		orderType = intent.getStringExtra("order_type");
		offline = intent.getBooleanExtra("order_offline", false);
		orderNameView.setText(orderName);
		priceView.setText(orderPrice);
		typeView.setText(orderType);
		// setCompoundDrawables needs explicit bounds, so the home icon is sized to 59 by 59 pixels
		// starting at 1,1.
		drawable.setBounds(1, 1, 60, 60);
		saveButton.setCompoundDrawables(null, null, drawable, null);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		unionLayout.setOnClickListener(this);
		aliLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		Logger.log(TAG, "OrderId :" + orderId, true);

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_orderpay_type_union:
			onUnionPay();
			break;
		case R.id.activity_orderpay_type_ali:
			onAliPay();
			break;
		case R.id.activity_orderpay_type_wechat:
			onWechatPay();
			break;
		case R.id.activity_orderpay_type_qq:
			onQqPay();
			break;
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		case R.id.titlebar_talsatec_save:
			AppManager.getInstance().navigate(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderpay);
		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Hides any loading view, then falls through so the default back handling still runs.
		case KeyEvent.KEYCODE_BACK:
			dismissLoading();
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
