/*
 * Screen where the user enters an email address for an order that has none yet. initData reads the
 * order number and service id from the launching intent. The set button trims the text, rejects it
 * unless StringUtil.isEmail accepts it, then checks the network before calling sendMail. sendMail
 * queues the same request as SendMailAcvity does, but with a SetupMailCallback that carries the
 * typed address. On success that callback stores the address, sets the activity's result and
 * closes this screen.
 */
package com.talsatec.ui.sendmail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.model.AppConfig;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.StringUtil;
import com.talsatec.util.UrlParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户设置邮箱的界面
 */
public class SetupMailNumActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText mailEdit;
	private ImageView backImage;
	private TextView titleText;
	private Button setupButton;
	private Context context;
	/**
	 * Package-visible, unlike the other fields, because SetupMailCallback assigns the result
	 * intent to it.
	 */
	Intent intent;
	private String orderNo;
	private String serviceId;

	private void sendMail(String orderNo, String serviceId, String mailnum) {
		// The stored session id is sent as sessionId together with the order, service and address.
		String session = SharedPrefsUtils.getString(context, "session");
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderNo", orderNo);
		params.put("serviceId", serviceId);
		params.put("email", mailnum);
		params.put("sessionId", session);
		String url = AppConfig.emailSendUrl + UrlParams.buildQuery(params);
		ApiRequest req = new ApiRequest(url,
				new SetupMailCallback(this,mailnum));
		requestQueue.add(req);
		// Loading is shown after queuing; both callback paths dismiss it.
		showDefaultLoading();
	}

	protected void initViews() {
		mailEdit = (EditText) findViewById(R.id.mail_inputmail_edittext);
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backImage = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		setupButton = (Button) findViewById(R.id.mail_setupmail_btn);
	}

	protected void initData() {
		titleText.setText(R.string.mail_sendmail_title);
		intent = getIntent();
		orderNo = intent.getExtras().getString("mailorderno");
		serviceId = intent.getExtras().getString("mailserviceid");
		backImage.setOnClickListener(this);
		setupButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		case R.id.mail_setupmail_btn:
			// Trimming keeps leading or trailing spaces from failing the address check.
			String mailNum = mailEdit.getText().toString().trim();
			// The address is validated before the network check, so a malformed address is
			// reported even when offline.
			if (!StringUtil.isEmail(mailNum)) {
				showMessage(R.string.mail_inputmail_checkout);
				return;
			}
			if (!NetworkUtils.isNetworkAvailable(context)) {
				showMessage(R.string.net_work_break);
				return;
			}	
			sendMail(orderNo, serviceId, mailNum);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_mail);
		context = this;
		initViews();
		initData();

	}

}
