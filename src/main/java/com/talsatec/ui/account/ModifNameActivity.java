/*
 * Lets the user edit either the e-mail address or the nickname on one screen, chosen by the launch
 * intent's "from" extra. onCreate inflates the layout, initViews looks up the widgets, and
 * initData reads the extra into fromSource, prefills the field from the cached UserInfo and wires
 * the title-bar buttons. A save click dispatches on fromSource to saveEmail or saveNickname. Each
 * validates the text and, if it passes and the network is up, posts it with the stored session id.
 * The request carries a response listener given the activity and the submitted value, and a
 * loading indicator is shown once it is queued.
 */
package com.talsatec.ui.account;

import android.content.Intent;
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
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.HttpRequest;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifNameActivity extends BaseActivity implements View.OnClickListener{
    static final String TAG = ModifNameActivity.class.getSimpleName();
    private ImageView backButton;
    private TextView titleText;
    private EditText editName;
    private Button saveButton;
    Intent resultIntent;
    /**
     * Set once in initData from the "from" extra. onClick relies on it to pick the save method,
     * and any value other than the two handled ones makes the save button do nothing.
     */
    private int fromSource;

    /**
     * Checks run in a fixed order and only the first failure is shown: empty, then the StringUtil
     * nickname rule, then more than 10 characters, then no network. Unlike saveEmail, the text is
     * not trimmed, so any leading or trailing spaces are sent and count toward the length.
     */
    private void saveNickname() {
        String nickname = editName.getText().toString();
        if (StringUtil.isEmpty(nickname)) {
            showMessage(R.string.user_nickname_null);
        } else if (!StringUtil.isValidNickname(nickname)) {
            showMessage(R.string.user_nickname_only);
        } else if (nickname.length() > 10) {
            showMessage(R.string.user_nickname_length);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(R.string.net_error);
        } else {
        	// With no stored session, the empty-string default is sent as sessionId.
        	String session = SharedPrefsUtils.getString(this, "session", "");
        	Map<String, String> map = new HashMap<String, String>();
        	map.put("sessionId", session);
        	map.put("nickName", nickname);
            HttpRequest request = new HttpRequest(Request.Method.POST, "https://appserver.example/api/user/updateNickName",
            									map, new ModifNameResponseListener(this, nickname));
            requestQueue.add(request);
            showDefaultLoading();
        }
    }
  
    /**
     * Same check order as saveNickname, but the input is trimmed first, its format is judged by
     * StringUtil.isEmail and the limit is 40 characters.
     */
    private void saveEmail() {
        String email = editName.getText().toString().trim();
        if (StringUtil.isEmpty(email)) {
            showMessage(R.string.user_email_null);
        } else if (!StringUtil.isEmail(email)) {
            showMessage(R.string.user_email_type_error);
        } else if (email.length() > 40) {
            showMessage(R.string.user_email_length);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(R.string.net_error);
        } else {
            String session = SharedPrefsUtils.getString(this, "session", "");
        	Map<String, String> map = new HashMap<String, String>();
        	map.put("sessionId", session);
        	map.put("email", email);
        	HttpRequest request = new HttpRequest(Request.Method.POST, "https://appserver.example/api/user/updateEmail",
					map, new ModifMailResponseListener(this, email));
            requestQueue.add(request);
            showDefaultLoading();
        }
    }

    protected void initViews() {
        editName = (EditText) findViewById(R.id.activity_modifname_edit);
        titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
        saveButton = (Button) findViewById(R.id.titlebar_talsatec_save);
        backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
    }

    protected void initData() {
    	Intent launchIntent = getIntent();
    	saveButton.setText(R.string.user_save);
    	// "from" selects what is edited: 1008 the e-mail, 1007 the nickname
    	fromSource = launchIntent.getIntExtra("from", 1008);
        if (fromSource == 1008) {
            titleText.setText(R.string.user_change_email);
            // With no cached user, the field is left blank and no hint is set. A stored literal
            // "null" is treated like an empty value, so the field shows a hint instead of being
            // prefilled.
            UserInfo user = (UserInfo) SharedPrefsUtils.getObject(this, "user", null);
            if (user != null) {
            	String mail = user.getEmail();
            	if (!mail.equals("null") && !StringUtil.isEmpty(mail)) {
            		editName.setText(mail);
            	} else {
            		editName.setHint(getString(R.string.user_choose_email));
            	}
            }
        } else if (fromSource == 1007) {
            titleText.setText(R.string.user_change_nickname);
            UserInfo user = (UserInfo) SharedPrefsUtils.getObject(this, "user", null);
            if (user != null) {
            	String nickname = user.getNickName();
            	if (!nickname.equals("null") && !StringUtil.isEmpty(nickname)) {
            		editName.setText(nickname);
            	} else {
            		editName.setHint(getString(R.string.user_choose_name));
            	}
            }
        }
 
        inputMethodManager.showSoftInput(editName, 0);
        saveButton.setVisibility(View.VISIBLE);
        // Listeners are attached only after fromSource has been read, so a save click always sees
        // the chosen mode.
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }
    
	@Override
	public void onClick(View v) {
		// Both title-bar views share this handler; the back view closes the screen without saving
		// anything.
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		case R.id.titlebar_talsatec_save:
			if (fromSource == 1008) {
				saveEmail();
			} else if (fromSource == 1007) {
				saveNickname();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifname);
		// initViews must run before initData, which uses every view it looks up.
		initViews();
		initData();
	}
}
