/*
 * Shows a static about page: onCreate has initViews inflate the layout and find the views, then
 * initData fills the title and version label and makes this activity the click listener, so
 * onClick routes the back icon, the contact row and the agreement row.
 */
package com.talsatec.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.model.AppConfig;
import com.talsatec.ui.BaseActivity;
import com.talsatec.ui.WebViewActivity;
import com.talsatec.util.AppInfoUtil;
import com.talsatec.util.Logger;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;// 标题
	private ImageView backImage;// 返回按钮
	private TextView versionText;
	private LinearLayout contactLayout;// 联系我们
	private LinearLayout agreementLayout;// 用户协议
	private Intent intent;

	protected void initViews() {
		setContentView(R.layout.activity_aboutus);
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backImage = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		versionText = (TextView) findViewById(R.id.about_us_activity_layout_version_number);
		contactLayout = (LinearLayout) findViewById(R.id.about_us_activity_layout_contact_us);
		agreementLayout = (LinearLayout) findViewById(R.id.about_us_activity_layout_agreement);
	}

	protected void initData() {
		backImage.setOnClickListener(this);
		titleText.setText("关于我们");
		contactLayout.setOnClickListener(this);
		agreementLayout.setOnClickListener(this);
		// The label is "v" followed by the version name from AppInfoUtil, so a version name of
		// 2.1.0 shows as v2.1.0.
		versionText.setText("v" + AppInfoUtil.getVersionName(getApplicationContext()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			this.finish();
			break;
		case R.id.about_us_activity_layout_contact_us:
			// The shared intent field is overwritten on each tap and carries nothing from one
			// click to the next.
			intent = new Intent(this, ContactUsActivity.class);
			startActivity(intent);
			break;
		case R.id.about_us_activity_layout_agreement:
			intent = new Intent(this, WebViewActivity.class);
			// The title and address travel as the "webtitle" and "weburl" extras, so renaming
			// either key here breaks the pairing with whatever reads them in WebViewActivity.
			intent.putExtra("webtitle", "用户协议");
			intent.putExtra("weburl", AppConfig.agreementUrl);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("AboutUsActivity", "onCreate");
		// initViews must run first because initData dereferences every view it finds.
		initViews();
		initData();
	}
}
