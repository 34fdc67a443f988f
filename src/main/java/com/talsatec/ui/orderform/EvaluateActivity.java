/*
 * Shows an order's name, price, consultant and image from the launching intent, and lets the user
 * give it a star score and up to maxLength characters of text. initViews must run before initData,
 * because initData writes into the views that initViews looks up; onCreate keeps that order. On
 * submit, the score is posted with the stored session and the order number through the shared
 * request queue, and EvaluateCallback handles the reply against this activity. EvaluateTextWatcher
 * reads contentEdit, maxLength, toast and numsView directly, which is why those fields are
 * package-private.
 */
package com.talsatec.ui.orderform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.talsatec.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.PostRequest;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class EvaluateActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private ImageView productImage;
	private TextView productNameView;
	private TextView priceView;
	private TextView consultantView;
	private RatingBar ratingBar;
	EditText contentEdit;
	private Button submitButton;
	TextView numsView;

	private String orderId;
	static final String TAG = EvaluateActivity.class.getSimpleName();

	/**
	 * Character cap shared with EvaluateTextWatcher, which trims longer input back to this length
	 * and shows a count such as 42/100.
	 */
	int maxLength = 100;
	/**
	 * Holds the last limit-warning toast so the watcher can cancel it before showing the next one,
	 * instead of stacking them.
	 */
	Toast toast;

	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);

		productImage = (ImageView) findViewById(R.id.activity_evaluate_image);
		productNameView = (TextView) findViewById(R.id.activity_evaluate_proname);
		consultantView = (TextView) findViewById(R.id.activity_evaluate_name);
		priceView = (TextView) findViewById(R.id.activity_evaluate_price);
		ratingBar = (RatingBar) findViewById(R.id.activity_evaluate_rating);
		contentEdit = (EditText) findViewById(R.id.activity_evaluate_content);
		numsView = (TextView) findViewById(R.id.activity_evaluate_nums);
		submitButton = (Button) findViewById(R.id.activity_evaluate_submit);
	}

	protected void initData() {
		titleView.setText("服务评价");
		Intent intent = getIntent();
		// Kept in a field because onClick sends it as orderNo; the other extras are only shown
		// once.
		orderId = intent.getStringExtra("order_id");
		String orderName = intent.getStringExtra("order_name");
		String price = intent.getStringExtra("order_price");
		String ctmaName = intent.getStringExtra("ctmaName");
		String photoUrl = intent.getStringExtra("url");
		productNameView.setText(orderName);
		consultantView.setText("财税师:" + ctmaName);
		priceView.setText("￥" + price);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(new EvaluateTextWatcher(this));
		ImageLoader.getInstance().displayImage(photoUrl, productImage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		case R.id.activity_evaluate_submit:
			String text = contentEdit.getText().toString();
			text = StringUtil.filterText(text);
			// RatingBar gives a float and the cast drops the fraction, so 3.5 stars is sent as 3
			// and anything under one star as 0.
			int score = (int) ratingBar.getRating();
			// The network check comes first, so a user who is offline sees the network error even
			// with no score given.
			if (NetworkUtils.isNetworkAvailable(this)) {
				if (score == 0) {
					showToast("亲，你还没有评分哟");
					return;
				}
				// Falls back to an empty session id when none is stored.
				String session = SharedPrefsUtils.getString(this,
						"session", "");
				Map<String, String> params = new HashMap<String, String>();
				params.put("sessionId", session);
				params.put("orderNo", orderId);
				params.put("score", String.valueOf(score));
				params.put("content", text);
				Logger.logError(TAG, "orderNo", orderId);
				PostRequest request = new PostRequest(Request.Method.POST,
						"https://appserver.example/svc/order/rating",
						params, new EvaluateCallback(this));
				requestQueue.add(request);
				showDefaultLoading();
			} else {
				showMessage(R.string.net_error);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		initViews();
		initData();
	}
}
