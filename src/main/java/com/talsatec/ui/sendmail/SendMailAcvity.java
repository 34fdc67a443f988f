/*
 * Screen that emails an order's file to an address. initData shows the email from the saved user
 * object and reads the order number, service id and address from the launching intent. The modify
 * link opens ModifNameActivity for a result, and a result code of 10004 replaces both the
 * displayed and the sent address. The send button checks the network, then sendMail builds a GET
 * URL carrying the order, service, address and session, queues it with a SendMailCallback and
 * shows a loading indicator, which the callback dismisses on both success and failure.
 */
package com.talsatec.ui.sendmail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.model.AppConfig;
import com.talsatec.model.UserInfo;
import com.talsatec.ui.BaseActivity;
import com.talsatec.ui.account.ModifNameActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.UrlParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送邮箱界面
 */
public class SendMailAcvity extends BaseActivity implements View.OnClickListener {
	private Intent intent;
	private Context context;
	private Button sendButton;
	private TextView mailText;
	private TextView modifyText;
	private ImageView backImage;
	private String mailNum;
	/**
	 * Starts as an empty UserInfo so it can serve as the fallback when no user is stored.
	 */
	private UserInfo user = new UserInfo();
	private String orderNo;
	private String serviceId;
	private TextView titleText;
	public static int requestCode = 101;

	/**
	 * 发送邮件
	 */
	private void sendMail(String orderNo, String serviceId, String mailnum) {
		// The session id stored in shared preferences goes with the request as sessionId.
		String session = SharedPrefsUtils.getString(context, "session");
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderNo", orderNo);
		params.put("serviceId", serviceId);
		params.put("email", mailnum);
		params.put("sessionId", session);
		// The parameters are appended to the configured email endpoint as a query string built by
		// UrlParams.
		String url = AppConfig.emailSendUrl + UrlParams.buildQuery(params);
		ApiRequest req = new ApiRequest(url, new SendMailCallback(this));
		requestQueue.add(req);
		// The loading indicator is shown only after the request is queued.
		showDefaultLoading();
	}

	protected void initViews() {
		mailText = (TextView) findViewById(R.id.mail_sendmail_text);
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		modifyText = (TextView) findViewById(R.id.mail_modification_text);
		backImage = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		sendButton = (Button) findViewById(R.id.mail_sendmail_btn);
	}

	protected void initData() {
		titleText.setText(R.string.mail_sendmail_title);
		// Falls back to the empty UserInfo created at field initialisation when nothing is saved
		// under "user".
		user = (UserInfo) SharedPrefsUtils.getObject(context, "user", user);
		String mail = user.getEmail();
		// A missing address or the literal text "null" shows a single space instead.
		if (mail != null && !mail.equals("null")) {
			mailText.setText(mail);
		}else
		{
			mailText.setText(" ");
		}
		modifyText.setOnClickListener(this);
		backImage.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		intent = getIntent();
		orderNo = intent.getExtras().getString("mailorderno");
		serviceId = intent.getExtras().getString("mailserviceid");
		// The address actually sent comes from this extra, not from the text shown above, until a
		// 10004 result replaces it.
		mailNum = intent.getExtras().getString("mailnum");
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on the result code rather than the request code, so any returning screen that
		// answers 10004 with a "mailnum" extra updates the address; the returned data must then be
		// non-null.
		switch (resultCode) {
		case 10004:
			mailNum = data.getExtras().getString("mailnum");
			mailText.setText(mailNum);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		case R.id.mail_modification_text:
			intent = new Intent(context, ModifNameActivity.class);
			intent.putExtra("from", 1008);
			// Opens the shared edit screen in mode 1008 and waits for a result under request code
			// 10003.
			startActivityForResult(intent, 10003);
			
			break;
		case R.id.mail_sendmail_btn:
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
		setContentView(R.layout.activity_sendmail);
		context = this;
		initViews();
		initData();

	}
}
