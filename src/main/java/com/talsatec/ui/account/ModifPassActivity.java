/*
 * Lets the user change the password by sending the old and new password to the server. onCreate
 * inflates the layout, then calls initViews and initData. initData wires the back and submit
 * buttons, shows the keyboard on the old-password field and hands the visibility checkbox to a
 * separate toggle listener built with the activity. submitPassword validates both fields, encrypts
 * each with CryptoUtil and posts them with the stored session id. It queues the request on the
 * shared requestQueue with a listener given the activity, then shows a loading indicator.
 */
package com.talsatec.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.talsatec.activity.R;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.CryptoUtil;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.HttpRequest;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifPassActivity extends BaseActivity implements View.OnClickListener{
    static final String TAG = ModifPassActivity.class.getSimpleName();
    private TextView titleText;
    private ImageView backButton;
    private EditText oldPassEdit;
    EditText newPassEdit;
    private CheckBox visibleCheck;
    private Button submitButton;

    /**
     * Both fields are trimmed, then checked in a fixed order, and only the first failure is shown:
     * old empty, new empty, old fails the password rule, new fails it, no network. Emptiness is
     * tested first so each field gets its own prompt. Old and new are never compared, so an
     * identical pair is still sent.
     */
    private void submitPassword() {
        String oldPass = oldPassEdit.getText().toString().trim();
        String newPass = newPassEdit.getText().toString().trim();
        if (StringUtil.isEmpty(oldPass)) {
            showMessage(R.string.modifpass_input_oldpass);
        } else if (StringUtil.isEmpty(newPass)) {
            showMessage(R.string.modifpass_input_newpass);
        } else if (!StringUtil.isValidPassword(oldPass)) {
            showMessage(R.string.modifpass_oldpass_fail);
        } else if (!StringUtil.isValidPassword(newPass)) {
        	showMessage(R.string.modifpass_newpass_fail);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(R.string.net_error);
        } else {
            String session = SharedPrefsUtils.getString(this, "session", "");
        	Map<String, String> map = new HashMap<String, String>();
        	// If CryptoUtil.encrypt throws, the trace is printed and execution goes on to build
        	// the request with the entries added before the failure.
        	try {
				map.put("sessionId", session);
	        	map.put("oldPasswd", CryptoUtil.encrypt(oldPass));
	        	map.put("newPasswd", CryptoUtil.encrypt(newPass));
			} catch (Exception e) {
				e.printStackTrace();
			}
            HttpRequest request = new HttpRequest(Request.Method.POST, "https://appserver.example/api/user/updatePassWord",
            													map, new ModifPassResponseListener(this));
        	requestQueue.add(request);
            showDefaultLoading();
        }
    }

    protected void initViews() {
    	titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
        oldPassEdit = (EditText) findViewById(R.id.activity_modifpass_oldpass);
        newPassEdit = (EditText) findViewById(R.id.activity_modifpass_newpass);
        visibleCheck = (CheckBox) findViewById(R.id.activity_modifpass_visiable);
        submitButton = (Button) findViewById(R.id.activity_modifpass_submit);
    }
    
    protected void initData() {
		titleText.setText(R.string.user_change_password);
		backButton.setOnClickListener(this);
    	submitButton.setOnClickListener(this);
        inputMethodManager.showSoftInput(oldPassEdit, 0);
        // Checkbox changes go to a listener that holds this activity rather than being handled in
        // onClick.
        visibleCheck.setOnCheckedChangeListener(new ModifPassPasswordToggleListener(this));
	}
    
	@Override
	public void onClick(View v) {
		// Back closes the screen; submit runs the checks and, if they pass, the request.
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		case R.id.activity_modifpass_submit:
			submitPassword();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifpass);
		initViews();
		initData();
	}
}
