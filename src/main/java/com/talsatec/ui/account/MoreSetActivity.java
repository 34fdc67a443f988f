/*
 * Drives the settings screen: clearing the image cache, checking for an app update, opening the
 * about page, toggling push and logging out. initData fills in the version name, the current size
 * of AppConfig.imageDir and the stored "is_push" flag, then attaches listeners. onClick routes
 * each row tap. Cache clearing and logout are confirmed through a CommonDialog whose callback gets
 * the activity and the dialog, while push changes go to a separate toggle listener. The update
 * check is an ApiRequest queued on the shared requestQueue and answered by a listener given the
 * activity.
 */
package com.talsatec.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talsatec.activity.R;
import com.talsatec.model.AppConfig;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.AppInfoUtil;
import com.talsatec.util.FileUtils;
import com.talsatec.util.LoginUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.UrlParams;
import com.talsatec.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;

public class MoreSetActivity extends BaseActivity implements View.OnClickListener
{
	static final String TAG = MoreSetActivity.class.getSimpleName();
	private LinearLayout clearCacheLayout;
	private LinearLayout updateLayout;
	private LinearLayout aboutLayout;
	private LinearLayout exitLayout;
	private ImageView backButton;
	private TextView titleText;
	private TextView versionText;
	private ToggleButton pushSwitch;
	TextView cacheSizeText;
	String versionName;

	/**
	 * Sends platform=1 through UrlParams.buildQuery. Unlike the account requests, it carries no
	 * session id and does not call showDefaultLoading.
	 */
	private void checkUpdate()
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("platform", "1");
		String url = "http://appserver.example/api/version/info" + UrlParams.buildQuery(map);
		ApiRequest verReq = new ApiRequest(url,
		        new VersionCheckResponseListener(this));
		requestQueue.add(verReq);
	}

	protected void initViews()
	{
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		pushSwitch = (ToggleButton) findViewById(R.id.activity_moreset_push_switch);
		clearCacheLayout = (LinearLayout) findViewById(R.id.activity_moreset_clearn);
		updateLayout = (LinearLayout) findViewById(R.id.activity_moreset_update);
		versionText = (TextView) findViewById(R.id.activity_moreset_update_version);
		cacheSizeText = (TextView) findViewById(R.id.activity_moreset_clearn_size);
		aboutLayout = (LinearLayout) findViewById(R.id.activity_moreset_about);
		exitLayout = (LinearLayout) findViewById(R.id.activity_moreset_exit);
	}
	
	protected void initData() {
		titleText.setText(R.string.moreset);
		backButton.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		versionName = AppInfoUtil.getVersionName(this);
		versionText.setText(versionName);
		versionText.setOnClickListener(this);
		long size = FileUtils.getFolderSize(AppConfig.imageDir);
		// A size of zero is shown as the literal "0.00B" instead of going through
		// FileUtils.formatSize; any other byte count is formatted there.
		cacheSizeText.setText((size == 0) ? "0.00B" : FileUtils
		        .formatSize(size));
		// Push counts as on when the key has never been saved. The listener is attached after
		// setChecked, so restoring the stored state does not fire it.
		boolean isPush = SharedPrefsUtils.getBoolean(this, "is_push", true);
		pushSwitch.setChecked(isPush);
		pushSwitch.setOnCheckedChangeListener(
				new MoreSetPushToggleListener(this));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.activity_moreset_update:
				checkUpdate();
				break;
			case R.id.titlebar_talsatec_back:
				finish();
				break;
			case R.id.activity_moreset_clearn:
				// Nothing is cleared on this tap; the dialog is only shown, and its callback,
				// given both the activity and the dialog, handles the answer.
				final CommonDialog commonDialog = new CommonDialog(this,
				        R.style.csDialog, R.layout.common_dialog);
				commonDialog.setMessage(getString(R.string.moreset_clearn_tips));
				commonDialog.setCallback(
						new ClearCacheDialogCallback(this, commonDialog));
				commonDialog.show();
				break;
			case R.id.activity_moreset_about:
				Intent intent = new Intent(MoreSetActivity.this,
				        AboutUsActivity.class);
				startActivity(intent);
				break;
			case R.id.activity_moreset_exit:
				// The logout confirmation is offered only when LoginUtils reports a logged-in
				// user; otherwise just a message is shown.
				if (LoginUtils.isLoggedIn(this))
				{
					final CommonDialog commonDialog1 = new CommonDialog(this,
					        R.style.csDialog, R.layout.common_dialog);
					commonDialog1.setMessage(
					        getString(R.string.moreset_exit_tip));
					commonDialog1.setCallback(
							new LogoutDialogCallback(this, commonDialog1));
					commonDialog1.show();
				}
				else
				{
					showMessage(R.string.moreset_exit_login);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.log(TAG, "onCreate");
		setContentView(R.layout.activity_moreset);
		initViews();
		initData();
	}
}
