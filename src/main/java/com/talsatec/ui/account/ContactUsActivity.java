/*
 * Loads the company contact details from AppConfig.corpUsUrl and shows them. initData calls
 * checkNetworkAndLoad, which either hides the placeholder views and queues an ApiRequest whose
 * ContactUsResponseListener holds this activity, or shows the no-network view with a tap-to-retry
 * handler. parseContactInfo turns a response body into a ContactUs kept in contactInfo, and
 * showContactInfo copies its non-empty fields into the text views. The no-network, no-message and
 * error views and contentLayout are switched by visibility alone.
 */
package com.talsatec.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.model.AppConfig;
import com.talsatec.model.ContactUs;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;

import org.json.JSONObject;

/**
 * 联系我们界面
 */
public class ContactUsActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private ImageView backImage;
	private TextView companyText;
	private TextView phoneText;
	private TextView emailText;
	private TextView weixinText;
	private TextView webText;
	private TextView addressText;
	LinearLayout contentLayout;
	private View noNetworkView;
	View noMessageView;
	View errorView;

	// data
	ContactUs contactInfo;

	/**
	 * share info to components
	 */
	void showContactInfo(ContactUs info) {
		// Each field is written only when non-empty, so a blank value leaves whatever text that
		// view already shows.
		if (!TextUtils.isEmpty(info.getCorpName())) {
			companyText.setText(info.getCorpName());
		}
		if (!TextUtils.isEmpty(info.getOfficePhone())) {
			phoneText.setText(info.getOfficePhone());
		}
		if (!TextUtils.isEmpty(info.getEmail())) {
			emailText.setText(info.getEmail());
		}
		if (!TextUtils.isEmpty(info.getOfficialAccount())) {
			weixinText.setText(info.getOfficialAccount());
		}
		if (!TextUtils.isEmpty(info.getWebsite())) {
			webText.setText(info.getWebsite());
		}
		if (!TextUtils.isEmpty(info.getAddress())) {
			addressText.setText(info.getAddress());
		}
	}

	/**
	 * Replaces contactInfo on every call and returns that same object.
	 */
	final ContactUs parseContactInfo(String response) {
		contactInfo = new ContactUs();
		// 第一步：先判断外层数据
		JSONObject object = null;
		// An empty JSONObject is passed as the fallback for "data"; if it is used, each lookup
		// below yields its default "" and showContactInfo then changes no text.
		object = JsonUtils.getJSONObject(response, "data",
				new JSONObject());
		String title = JsonUtils.getString(object,
				"corpName", "");
		String telephone = JsonUtils.getString(object,
				"officePhone", "");
		String email = JsonUtils.getString(object, "email",
				"");
		String address = JsonUtils.getString(object, "address",
				"");
		String web = JsonUtils.getString(object, "website",
				"");
		String wechat = JsonUtils.getString(object,
				"officialAccount", "");
		contactInfo.setCorpName(title);
		contactInfo.setOfficePhone(telephone);
		contactInfo.setEmail(email);
		contactInfo.setAddress(address);
		contactInfo.setWebsite(web);
		contactInfo.setOfficialAccount(wechat);
		return contactInfo;
	}

	/**
	 * no network or no comment view
	 */
	private void checkNetworkAndLoad() {
		// On this path only the three placeholder views are hidden before the request goes out.
		if (NetworkUtils.isNetworkAvailable(this)) {
			// check current view
			noMessageView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			// load data
			fetchContactInfo();
		} else {
			noMessageView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
			// The listener is attached each time the offline view is shown; tapping it re-enters
			// this method and retries the check and the load.
			noNetworkView.setOnClickListener(this);
		}
	}

	/**
	 * load data by http request
	 */
	private void fetchContactInfo() {
		String url = AppConfig.corpUsUrl;
		Logger.logError("ContactUsActivity", "url", url);
		ApiRequest request = new ApiRequest(url,
				new ContactUsResponseListener(this));
		requestQueue.add(request);
		// The loading indicator is shown right after the request is queued.
		showDefaultLoading();
	}

	protected void initViews() {
		setContentView(R.layout.activity_contactus);
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backImage = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		contentLayout = (LinearLayout) findViewById(R.id.contact_us_activity_layout_linear);
		companyText = (TextView) findViewById(R.id.contact_us_activity_layout_text_company_name);
		phoneText = (TextView) findViewById(R.id.contact_us_activity_layout_text_phonenum);
		emailText = (TextView) findViewById(R.id.contact_us_activity_layout_text_email);
		weixinText = (TextView) findViewById(R.id.contact_us_activity_layout_text_weixin);
		webText = (TextView) findViewById(R.id.contact_us_activity_layout_text_web);
		addressText = (TextView) findViewById(R.id.contact_us_activity_layout_text_address);
		noNetworkView = findViewById(R.id.contact_us_activity_layout_common_no_network);
		noMessageView = findViewById(R.id.contact_us_activity_layout_common_no_message);
		errorView = findViewById(R.id.contact_us_activity_layout_common_error);
	}

	protected void initData() {
		backImage.setOnClickListener(this);
		titleText.setText("联系我们");
		// 联系我们信息
		checkNetworkAndLoad();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			this.finish();
			break;
		case R.id.contact_us_activity_layout_common_no_network:
			checkNetworkAndLoad();
			break;
		// The error view leads to the same retry as the no-network view whenever a click listener
		// is set on it.
		case R.id.contact_us_activity_layout_common_error:
			checkNetworkAndLoad();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("ContactUsActivity", "onCreate");
		// initViews sets the content view and binds the fields, which initData needs before
		// checkNetworkAndLoad touches the placeholder views.
		initViews();
		initData();
	}
}
