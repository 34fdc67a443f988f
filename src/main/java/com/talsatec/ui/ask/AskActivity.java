/*
 * Screen for writing and submitting a question. onCreate inflates the layout, initViews binds the
 * views and opens the soft keyboard on the content field, and initListeners wires back, checkbox,
 * submit, layout-tap and text-change handlers. Those helper classes reach back into this
 * activity's package-private fields. submitQuestion posts the content, the visibility flag and the
 * saved session id to the question-add endpoint, and AskResponseListener handles the reply.
 */
package com.talsatec.ui.ask;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.talsatec.activity.R;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.PostRequest;
import com.talsatec.util.SharedPrefsUtils;

import java.util.HashMap;

public class AskActivity extends BaseActivity {
	/**
	 * Character limit enforced by AskTextWatcher and shown in countView as length/limit, for
	 * example 37/200.
	 */
	int maxLength = 200;
	/**
	 * The last limit warning is kept so the next one can cancel it instead of queueing behind it.
	 */
	Toast toast;
    TextView countView;

    int lookFlag = 1; // 勾选时为 0，否则为 1
	private CheckBox lookCheckBox;
	private Button submitButton;
	EditText contentEdit;
	private TextView titleView;
	private ImageView backView;
	private RelativeLayout layout;
    /**
     * The request goes on the base activity's requestQueue, and the loading indicator it shows is
     * dismissed by AskResponseListener on every outcome.
     */
    final void submitQuestion(String question, int lookFlag) {
        String enable = String.valueOf(lookFlag);
        // The session id comes from shared preferences under the key "session" and is sent as
        // sessionId.
        String session = SharedPrefsUtils.getString(getApplication(), "session");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", question);
        params.put("userRead", enable);
        params.put("sessionId", session);
        PostRequest request = new PostRequest(Request.Method.POST, "https://appserver.example/app/question/add", params,
                new AskResponseListener(AskActivity.this));
        this.requestQueue.add(request);
        showDefaultLoading();
    }

	protected void initViews() {
		this.submitButton = (Button) findViewById(R.id.ask_questions_submit);
		this.lookCheckBox = (CheckBox) findViewById(R.id.ask_checkbox_look);

        this.contentEdit = (EditText) findViewById(R.id.ask_quentions_context);
		this.titleView = (TextView) findViewById(R.id.titlebar_talsatec_title);
		this.backView = (ImageView) findViewById(R.id.titlebar_talsatec_back);
		this.countView = (TextView) findViewById(R.id.textnumber);
		this.layout = (RelativeLayout) findViewById(R.id.ask_question_layout);

		this.contentEdit.setFocusable(true);
		this.contentEdit.setFocusableInTouchMode(true);
		this.contentEdit.requestFocus();
		//获取InputMethodManager，并显示软件盘
		InputMethodManager inputManager = (InputMethodManager)  contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(contentEdit, 0);
		contentEdit.clearComposingText();
	}

	protected void initListeners() {
		this.titleView.setText(R.string.my_ask_text);
		this.titleView.setVisibility(View.VISIBLE);
		this.backView.setOnClickListener(new AskBackListener(AskActivity.this));
		this.lookCheckBox.setOnCheckedChangeListener(new AskLookListener(AskActivity.this));
        this.submitButton.setOnClickListener(new AskSubmitListener(AskActivity.this));
        this.layout.setOnClickListener(new AskEditClickListener(AskActivity.this));
		this.contentEdit.addTextChangedListener(new AskTextWatcher(AskActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_askquestions);

		// initViews must run before initListeners, because initListeners dereferences the views
		// that initViews assigns.
		initViews();
		initListeners();
	}
}
