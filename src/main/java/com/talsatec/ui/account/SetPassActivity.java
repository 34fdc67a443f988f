/*
 * Sets a password for a phone number passed in by the previous screen, either when registering
 * (type extra 0) or otherwise as a reset, and submits it in a registration POST. initViews reads
 * the intent extras and switches the title, protocol controls and button label by type.
 * submitRegister validates in a fixed order and queues the request with SetPassResponseListener.
 * saveLoginUser takes a reply text, stores the user, login flag and session id in shared
 * preferences, broadcasts login_success and asks AppManager to navigate.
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
import com.talsatec.ui.WebViewActivity;
import com.talsatec.util.CryptoUtil;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.HttpRequest;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.StringUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @ClassName: SetPassActivity
 * @Description: 设置密码Activity
 */
public class SetPassActivity extends BaseActivity implements View.OnClickListener {

    EditText passwordEdit;
    private Button submitButton;
    private TextView titleText, protocolText;
    private ImageView backButton;
    private CheckBox visibleCheck, protocolCheck;
    /**
     * Filled from the phone, type and from extras in initViews; userType and from default to -1
     * when the extra is absent.
     */
    private String phone;
    private int    userType;
    private int    from;

    static final String TAG = SetPassActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate");
        this.setContentView(R.layout.activity_setpass);
        this.findViews();
        this.initViews();
    }

    protected void findViews() {
        titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
        backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
        passwordEdit = (EditText) findViewById(R.id.activity_setpass_password);
        visibleCheck = (CheckBox) findViewById(R.id.activity_setpass_visiable);
        submitButton = (Button) findViewById(R.id.activity_setpass_submit);
        protocolCheck = (CheckBox) findViewById(R.id.activity_setpass_check);
        protocolText = (TextView) findViewById(R.id.activity_setpass_protocol);
    }

    protected void initViews() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        userType = intent.getIntExtra("type", -1);
        from = intent.getIntExtra("from", -1);
        Logger.log(TAG, "mFrom:" + from, true);

        // Only type 0 keeps the protocol checkbox and link; every other value, including the -1
        // default, hides them and relabels submit.
        if (intent != null && userType == 0) {
            titleText.setText(R.string.register_setpass);
        } else {
            titleText.setText(R.string.register_resetpass);
            protocolCheck.setVisibility(View.GONE);
            protocolText.setVisibility(View.GONE);
            submitButton.setText(R.string.register_submit);
        }

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);

        visibleCheck.setOnCheckedChangeListener(new SetPassPasswordToggleListener(this));
        // Asks the inherited input method manager to show the keyboard for the password field.
        inputMethodManager.showSoftInput(passwordEdit, 0);
    }

    private void submitRegister() {
        String password = passwordEdit.getText().toString().trim();
        // Checks run in this order, and only the first failing one is reported: protocol accepted,
        // password present, password valid, network available.
        if (!protocolCheck.isChecked()) {
            this.showMessage(R.string.register_read_protrol);
        } else if (StringUtil.isEmpty(password)) {
            this.showMessage(R.string.register_please_setpass);
        } else if (!StringUtil.isValidPassword(password)) {
            this.showMessage(R.string.register_setpass_error);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(R.string.net_error);
        } else {
            HashMap paramsMap = new HashMap();
            try {
                paramsMap.put("mobile", phone);
                // The password is sent only in CryptoUtil-encrypted form; the type goes as text.
                paramsMap.put("passwd", CryptoUtil.encrypt(password));
                paramsMap.put("type", String.valueOf(userType));
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequest registerRequest = new HttpRequest(Request.Method.POST, "https://appserver.example/api/user/registration",
                    paramsMap, new SetPassResponseListener(this));
            requestQueue.add(registerRequest);
            showDefaultLoading();
        }

    }

    /**
     * Package-private, so classes in this package can pass it the raw reply text. Each field is
     * read from the reply's data object. The stored keys user and session are the ones
     * MyInfoActivity and ReportActivity read back.
     */
    final void saveLoginUser(String resultString) {
        UserInfo user = new UserInfo();
        JSONObject data = JsonUtils.getJSONObject(resultString, "data", new JSONObject());
        String sessionId = JsonUtils.getString(data, "sessionId", "");
        String headImg = JsonUtils.getString(data, "headImg", "");
        String nickname = JsonUtils.getString(data, "nickName", "");
        String userId = JsonUtils.getString(data, "userId", "");
        String email = JsonUtils.getString(data, "email", "");
        String mobile = JsonUtils.getString(data, "phone", "");
        String invateCode = JsonUtils.getString(data, "invateCode", "");
        // The reply keys keep the spelling invateCode and hasInvateCode; renaming them here would
        // stop these values from being read.
        String hasInvateCode = JsonUtils.getString(data, "hasInvateCode", "");

        user.setUserId(userId);
        user.setNickName(nickname);
        user.setEmail(email);
        user.setHeadImg(headImg);
        user.setPhone(mobile);
        user.setInviteCode(invateCode);
        user.setHasInviteCode(hasInvateCode);

        // Persisted before the broadcast and navigation, so screens opened afterwards find the new
        // user and session in preferences.
        SharedPrefsUtils.putObject(this, "user", user);
        SharedPrefsUtils.putBoolean(this, "is_login", true);
        SharedPrefsUtils.putString(this, "session", sessionId);


        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        // The user also travels in the broadcast extras as a Serializable under user, sent through
        // the application context.
        intent.setAction("login_success");
        intent.putExtras(bundle);
        getApplicationContext().sendBroadcast(intent);

        AppManager.getInstance().navigate(4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_talsatec_back:
                finish();
                break;
            case R.id.activity_setpass_submit:
                submitRegister();
                break;
            case R.id.activity_setpass_protocol:
                // This case falls through into default, which only breaks; any code added to
                // default would also run after the protocol opens.
                OpenProtocol();
            default:
                break;
        }
    }

    /**
     * Opens the agreement page in WebViewActivity through its webtitle and weburl extras.
     */
    private void OpenProtocol() {
        Intent i = new Intent(SetPassActivity.this, WebViewActivity.class);
        i.putExtra("webtitle", getString(R.string.register_protrol));
        i.putExtra("weburl", "http://appserver.example/api/static/html/agreement/agreement.html");
        startActivity(i);
    }

}
