/*
 * Shows the outcome of a payment attempt, chosen by the type extra: 100 after a paid status, 101
 * after a failed payment, and 102 after a status query that gave up. The success and failure
 * layouts are toggled, and the failure layout is reused for 102 with a wait message and a
 * view-order button. The order id, source and offline flag are only read for 100 and 102, and
 * goToOrderDetail uses them to pick which detail screen to open.
 */
package com.talsatec.ui.orderform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.ui.BaseActivity;
import com.talsatec.ui.neworder.details.AccountPaidActivity;
import com.talsatec.ui.neworder.details.OffLineAccountPaidActivity;
import com.talsatec.ui.neworder.details.OrderInServiceActivity;
import com.talsatec.util.Logger;

public class PayResultActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;

	private LinearLayout failLayout;
	private LinearLayout succLayout;
	private TextView failNameView;
	private TextView failTipView;
	private Button otherButton;
	private Button repayButton;
	private TextView waitNameView;

	private TextView succNameView;
	private TextView priceView;
	private Button goonButton;
	private Button detailButton;

	/**
	 * Becomes -1 when the intent has no type extra; that matches no branch and leaves both layouts
	 * as the layout file sets them.
	 */
	private int type = 0;
	private String from;
	private String orderId;
	private boolean offline;

	private static final String TAG = PayResultActivity.class.getSimpleName();

	/**
	 * Picks the detail screen from the source: order_online opens AccountPaidActivity, and
	 * order_offline opens the offline paid screen when offline is true and OrderInServiceActivity
	 * otherwise. This screen finishes in every case, so with a null or other source it just
	 * closes.
	 */
	private void goToOrderDetail() {
		if (from != null && from.equals("order_online")) {
			Intent intent = new Intent(this, AccountPaidActivity.class);
			intent.putExtra("order_id", orderId);
			startActivity(intent);
		} else if (from != null && from.equals("order_offline")) {
			// offline is only read for type 100; after a 102 it stays false, so an order_offline
			// source lands on OrderInServiceActivity.
			if (offline) {
				Intent intent = new Intent(this,
						OffLineAccountPaidActivity.class);
				intent.putExtra("from", "noserver");
				intent.putExtra("order_id", orderId);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, OrderInServiceActivity.class);
				intent.putExtra("from", "noserver");
				intent.putExtra("order_id", orderId);
				startActivity(intent);
			}
		}
		finish();
	}

	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);

		failLayout = (LinearLayout) findViewById(R.id.activity_payresult_linear_fail);
		succLayout = (LinearLayout) findViewById(R.id.activity_payresult_linear_succ);

		failNameView = (TextView) findViewById(R.id.activity_payresult_fail_name);
		waitNameView = (TextView) findViewById(R.id.activity_payresult_wait_name);
		failTipView = (TextView) findViewById(R.id.activity_payresult_fail_tip);
		otherButton = (Button) findViewById(R.id.activity_payresult_other);
		repayButton = (Button) findViewById(R.id.activity_payresult_repay);

		succNameView = (TextView) findViewById(R.id.activity_payresult_succ_name);
		priceView = (TextView) findViewById(R.id.activity_payresult_succ_price);
		goonButton = (Button) findViewById(R.id.activity_payresult_goon);
		detailButton = (Button) findViewById(R.id.activity_payresult_detail);
	}

	protected void initData() {
		Intent intent = getIntent();
		titleView.setText("支付结果");
		if (intent != null) {
			type = intent.getIntExtra("type", -1);
			if (type == 101) {
				// fail
				failLayout.setVisibility(View.VISIBLE);
				succLayout.setVisibility(View.GONE);
				titleView.setText("支付失败");
				// Requires an order_name extra, because trim on a missing one throws
				// NullPointerException; OrderPayActivity.jumpToResult always supplies it from its
				// name view.
				failNameView.setText(intent.getStringExtra("order_name").trim());
			} else if (type == 100) {
				// Succeed
				from = intent.getStringExtra("from");
				orderId = intent.getStringExtra("order_id");
				succLayout.setVisibility(View.VISIBLE);
				failLayout.setVisibility(View.GONE);
				titleView.setText("支付成功");
				String you = getString(R.string.payresult_you);
				String success = getString(R.string.payresult_success);
				succNameView.setText(you
						+ intent.getStringExtra("order_name").trim() + success);
				offline = intent.getBooleanExtra("order_offline", false);
				priceView.setText(intent.getStringExtra("order_price"));
			} else if (type == 102) {
				from = intent.getStringExtra("from");
				orderId = intent.getStringExtra("order_id");
				failLayout.setVisibility(View.VISIBLE);
				succLayout.setVisibility(View.GONE);
				failNameView.setText(intent.getStringExtra("order_name").trim());
				failTipView.setVisibility(View.GONE);
				waitNameView.setVisibility(View.VISIBLE);
				waitNameView.setText("订单查询失败！");
				// For 102 this button opens the order details instead of closing the screen; see
				// onClick.
				repayButton.setText("查看订单");
			}
		}
		otherButton.setOnClickListener(this);
		repayButton.setOnClickListener(this);
		goonButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_payresult_other:
			AppManager.getInstance().navigate(1);
			break;
		case R.id.activity_payresult_repay:
			// After a failed payment this button closes the screen; after a query that gave up, it
			// opens the order details.
			if (type == 102) {
				goToOrderDetail();
			} else {
				finish();
			}
			break;
		case R.id.activity_payresult_goon:
			AppManager.getInstance().navigate(1);
			break;
		case R.id.activity_payresult_detail:
			goToOrderDetail();
			break;
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payresult);
		initViews();
		initData();
		Logger.log(TAG, "onCreate", true);
	}
}
