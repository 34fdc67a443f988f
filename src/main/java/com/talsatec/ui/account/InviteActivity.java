/*
 * Lets the user enter an invite code and then shows the resulting discount code. initData reads
 * the stored user and, if it already carries an invite code, switches straight to the result view.
 * Otherwise submitInviteCode validates the entry and posts it with the stored session id, handing
 * the reply and the submitted code to InviteResponseListener. showDiscountCode is the shared
 * switch that reveals the code and hides the input and the button.
 */
package com.talsatec.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.talsatec.activity.R;
import com.talsatec.model.UserInfo;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ClickUtils;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.HttpRequest;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入邀请码提交界面
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {
	final static String TAG = InviteActivity.class.getSimpleName();
	private TextView titleText;
	private ImageView backImage;
	// controller
	private EditText codeInput;
	private Button submitButton;

	// discount code
	private TextView resultText;
	private View resultLayout;

	/**
	 * Hides the input row and the submit button, so once a code is shown no further submission can
	 * be made from this screen.
	 */
	final void showDiscountCode(String code) {
		resultText.setText("优惠码:" + code);
		resultText.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);
	}

	private void submitInviteCode() {
		String code = codeInput.getText().toString();
		if (StringUtil.isEmpty(code)) {
			showMessage(R.string.invite_null);
		} else if (code.length() > 100) {
			showMessage(R.string.invite_length);
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(R.string.net_error);
		} else {
			// When no session is stored, the empty default is sent as sessionId.
			String session = SharedPrefsUtils.getString(this, "session", "");
			Map<String, String> params = new HashMap<String, String>();
			params.put("sessionId", session);
			params.put("invateCode", code);
			HttpRequest request = new HttpRequest(Request.Method.POST,
					"https://appserver.example/api/user/invate-code", params,
					new InviteResponseListener(this, code));
			requestQueue.add(request);
			showDefaultLoading();
		}
	}

	protected void initViews() {
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backImage = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		resultText = (TextView) findViewById(R.id.activity_invite_code);
		resultLayout = findViewById(R.id.activity_invite_linear);
		codeInput = (EditText) findViewById(R.id.activity_invite_edit);
		submitButton = (Button) findViewById(R.id.activity_invite_submit);
	}

	protected void initData() {
		titleText.setText(R.string.invite_title);
		backImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// show the saved code
		UserInfo user = (UserInfo) SharedPrefsUtils.getObject(this, "user",
				new UserInfo());
		if (user != null && user.getInviteCode() != null) {
			String inviteCode = user.getInviteCode();
			// The literal string "null" counts as no code, in addition to the real null already
			// checked above.
			if (inviteCode.length() > 0 && !inviteCode.equals("null")) {
				showDiscountCode(inviteCode);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		case R.id.activity_invite_submit:
			submitInviteCode();
			// Runs after submitInviteCode has already queued the request, so it can only guard
			// against later taps.
			ClickUtils.preventDoubleClick(v);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		initViews();
		initData();
	}
}
