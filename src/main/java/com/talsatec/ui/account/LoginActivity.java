/*
 * Signs the user in with a phone number or email and a password. submitLogin validates the fields,
 * encrypts the password with CryptoUtil and posts the account, password and role 2 to the login
 * endpoint with a LoginResponseListener. handleLoginResponse takes a response body, stores the
 * user, session and login flag in shared preferences, broadcasts "login_success" with the user,
 * sets result 10004 and closes. The register and forgot-password buttons open CheckPhoneActivity
 * with "from" 1000 or 1001, and the back icon depends on the "from" value this screen was started
 * with.
 */
package com.talsatec.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.model.UserInfo;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.CryptoUtil;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.HttpRequest;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	
	final static String TAG = LoginActivity.class.getSimpleName();
	private TextView titleText;
	private ImageView backImage;
	//input
	private EditText phoneInput;
	EditText passwordInput;
	// login from
	private int fromSource;
	private CheckBox showPasswordCheck;
	private Button registerButton;
	private Button forgetButton;
	private Button submitButton;
	
	/**
	 * Preferences are written before the broadcast, so receivers reading "user", "session" or
	 * "is_login" see the new values.
	 */
	final void handleLoginResponse(String response) {
		UserInfo user = new UserInfo();
		// 第一步：先判断外层数据
		JSONObject object = null;
		try {
			// If the body is not JSON, the exception is only printed and object stays null when it
			// is passed to JsonUtils.getJSONObject.
			object = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject object2 = JsonUtils.getJSONObject(object,
				"data", new JSONObject());
		String sessionId = JsonUtils.getString(object2, "sessionId",
				"");
		String headImg = JsonUtils.getString(object2, "headImg", "");
		String nickName = JsonUtils.getString(object2, "nickName", "");
		String userId = JsonUtils.getString(object2, "userId", "");
		String email = JsonUtils.getString(object2, "email", "");
		String phone = JsonUtils.getString(object2, "phone", "");
		// The server keys "invateCode" and "hasInvateCode" are copied into the invite-code fields
		// of UserInfo.
		String inviteCode = JsonUtils.getString(object2, "invateCode", "");
		String hasInviteCode = JsonUtils.getString(object2, "hasInvateCode", "");
		// 将获取的信息保存到本地
		user.setUserId(userId);
		user.setNickName(nickName);
		user.setEmail(email);
		user.setHeadImg(headImg);
		user.setPhone(phone);
		user.setInviteCode(inviteCode);
		user.setHasInviteCode(hasInviteCode);
		SharedPrefsUtils.putObject(this, "user", user);
		SharedPrefsUtils.putString(this, "session", sessionId);
		SharedPrefsUtils.putBoolean(this, "is_login", true);
		Intent localIntent = new Intent();
		Bundle mBundle = new Bundle();
		// The same UserInfo that was stored goes into the broadcast as a Serializable extra under
		// "user".
		mBundle.putSerializable("user", user);
		localIntent.setAction("login_success");
		localIntent.putExtras(mBundle);
		getApplicationContext().sendBroadcast(localIntent);
		// 10004 is a custom result code, not RESULT_OK, so callers must test for that exact value.
		setResult(10004);
		finish();
	}
	
	private void submitLogin() {
		String phone = phoneInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		if (StringUtil.isEmpty(phone)) {
			showMessage(R.string.plase_input_phone);
		} else if (StringUtil.isEmpty(password)) {
			showMessage(R.string.plase_input_pass);
		} else if (!StringUtil.isMobile(phone) && !StringUtil.isEmail(phone)) {
			showMessage(R.string.plase_input_rightphone);
		} else if (!StringUtil.isValidPassword(password)) {
			showMessage(R.string.plase_input_rightpass);
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(R.string.net_error);
		} else {
			// post request
			Map<String, String> params = new HashMap<String, String>();
			try {
				params.put("accountNumber", phone);
				// The trimmed text is what gets encrypted, so leading or trailing spaces in a
				// password are dropped before sending.
				params.put("passwd", CryptoUtil.encrypt(password));
				params.put("roleId", String.valueOf(2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpRequest request = new HttpRequest(Request.Method.POST, "https://appserver.example/api/login/in",
					params, new LoginResponseListener(this));
			requestQueue.add(request);
			showLoadingMessage(getString(R.string.logining));
		}
	}

	protected void initViews() {
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backImage = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		phoneInput = (EditText) findViewById(R.id.activity_login_name);
		passwordInput = (EditText) findViewById(R.id.activity_login_password);
		showPasswordCheck = (CheckBox) findViewById(R.id.activity_login_visiable);
		registerButton = (Button) findViewById(R.id.activity_login_register);
		forgetButton = (Button) findViewById(R.id.activity_login_forget);
		submitButton = (Button) findViewById(R.id.activity_login_submit);
	}
	
	protected void initData() {
		Intent intent = getIntent();
		// 1006 is the default when no "from" extra is given; only 1002 changes the back behaviour
		// below.
		fromSource = intent.getIntExtra("from", 1006);
		titleText.setText(R.string.login);
		backImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);
		inputMethodManager.showSoftInput(phoneInput, 0);
		// show or hide user password
		showPasswordCheck.setOnCheckedChangeListener(new LoginPasswordToggleListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			if (fromSource == 1002) {
				// When opened with "from" 1002, back asks AppManager to navigate to 4 instead of
				// just closing this screen.
				AppManager.getInstance().navigate(4);
			} else {
				finish();
			}
			break;
		case R.id.activity_login_submit:
			submitLogin();
			break;
		case R.id.activity_login_register: {
			Intent intent = new Intent(this, CheckPhoneActivity.class);
			// CheckPhoneActivity maps 1000 and 1001 to its source field; any other value leaves it
			// at 0.
			intent.putExtra("from", 1000);
			startActivity(intent);
			break;
		}
		case R.id.activity_login_forget: {
			Intent intent = new Intent(this, CheckPhoneActivity.class);
			intent.putExtra("from", 1001);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		initData();
	}
}
