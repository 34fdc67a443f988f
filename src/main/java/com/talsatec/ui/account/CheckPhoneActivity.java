/*
 * Verifies a mobile number by SMS code before registration or password reset. The get-code button
 * validates the number, enables the code field, posts it to the verification-code endpoint and
 * starts a 60-second countdown through countdownHandler and CountdownTask. The submit button
 * validates the number and a six-digit code and posts both to the check endpoint, with the reply
 * and the phone handed to CheckPhoneCodeListener. The source field records which flow opened the
 * screen, and onDestroy removes any pending countdown tick.
 */
package com.talsatec.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.talsatec.activity.R;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.HttpRequest;
import com.talsatec.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CheckPhoneActivity extends BaseActivity implements View.OnClickListener {

	final static String TAG = CheckPhoneActivity.class.getSimpleName();
	private TextView titleText;
	private ImageView backImage;
	// login from
	int source = 0;

	// input
	private EditText phoneInput;
	private EditText codeInput;
	// button
	Button getCodeButton;
	private Button submitButton;

	// data
	private boolean codeEnabled = false;
	/**
	 * Seconds remaining, reset to 60 by startCountdown each time a code is requested.
	 */
	int countdown = 60;
	int userState = 0;

	// time delay
	Handler countdownHandler = new Handler();

	private void requestCode() {
		String phone = phoneInput.getText().toString().trim();
		if (StringUtil.isEmpty(phone)) {
			showMessage(R.string.plase_input_phone);
		} else if (!StringUtil.isMobile(phone)) {
			showMessage(R.string.plase_input_rightphone);
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(R.string.net_error);
		} else {
			// The code field stays disabled until a code has been requested for a valid number, so
			// the field is empty for any submit made before that.
			codeEnabled = true;
			codeInput.setEnabled(codeEnabled);
			codeInput.setHint(null);
			codeInput.requestFocus();
			// http request
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", phone);
			params.put("comeFrom", "1");
			HttpRequest request = new HttpRequest(Request.Method.POST,
					"https://appserver.example/api/get/verificationcode", params,
					new CheckPhoneUserStateListener(this));
			requestQueue.add(request);
			startCountdown();
		}

	}

	private void submitCode() {
		String phone = phoneInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		if (StringUtil.isEmpty(phone)) {
			showMessage(R.string.plase_input_phone);
		} else if (!StringUtil.isMobile(phone)) {
			showMessage(R.string.plase_input_rightphone);
		} else if (StringUtil.isEmpty(code)) {
			showMessage(R.string.plase_input_code);
		} else if (!StringUtil.isDigits(code) ||  code.length() != 6) {
			showMessage(R.string.plase_input_rightcode);
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(R.string.net_error);
		} else {
			showDefaultLoading();
			// http request
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", phone);
			params.put("verificationCode", code);
			HttpRequest request = new HttpRequest(Request.Method.POST,
					"https://appserver.example/api/check/verificationcode", params,
					new CheckPhoneCodeListener(this, phone));
			requestQueue.add(request);
		}

	}

	// 开启倒计时
	Runnable countdownTask = new CountdownTask(this);

	private void startCountdown() {
		countdown = 60;
		// The first tick is posted one second after the request; any later ticks are up to
		// CountdownTask.
		countdownHandler.postDelayed(countdownTask, 1000);
	}

	protected void initViews() {
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backImage = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		phoneInput = (EditText) findViewById(R.id.activity_checkphone_phone);
		codeInput = (EditText) findViewById(R.id.activity_checkphone_pass);
		getCodeButton = (Button) findViewById(R.id.activity_checkphone_getpass);
		submitButton = (Button) findViewById(R.id.activity_checkphone_submit);
	}

	protected void initData() {
		Intent intent = getIntent();
		// "from" falls back to 1002 when absent, so only 1000 (register) and 1001 (forgot
		// password), as sent by LoginActivity, change source; any other value leaves it at 0.
		if (intent != null && intent.getIntExtra("from", 1002) == 1000) {
			source = 1000;
		} else if (intent != null && intent.getIntExtra("from", 1002) == 1001) {
			source = 1001;
		}

		titleText.setText(R.string.check_phone);
		backImage.setOnClickListener(this);
		codeInput.setEnabled(codeEnabled);
		codeInput.setHint(R.string.plase_getcode);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		inputMethodManager.showSoftInput(phoneInput, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		case R.id.activity_checkphone_getpass:
			requestCode();
			break;
		case R.id.activity_checkphone_submit:
			submitCode();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkphone);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Removing the callback before the superclass teardown keeps a queued tick from running
		// against this destroyed activity.
		countdownHandler.removeCallbacks(countdownTask);
		super.onDestroy();
	}

}
