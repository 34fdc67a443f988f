/*
 * Collects feedback text and posts it with the stored session id; ReportResponseListener, given
 * this activity, receives the reply. Submission is refused with a message when the trimmed text is
 * empty or no network is available. The loading indicator appears only after the request is
 * queued.
 */
package com.talsatec.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.talsatec.activity.R;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.HttpRequest;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.StringUtil;

import java.util.HashMap;

/**
 * @ClassName: ReportActivity
 * @Description: 意见反馈Activity
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private, together with numsText and toast, so classes in this package can reach them
     * through the activity reference they receive.
     */
    EditText contentEdit;
    private Button   submitButton;
    TextView numsText;
    private TextView titleText;
    private ImageView backButton;
    Toast    toast;
    static final String TAG = ReportActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate");
        this.setContentView(R.layout.activity_report);
        this.findViews();
        this.initViews();
    }

    protected void findViews() {
        titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
        backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
        contentEdit = (EditText) findViewById(R.id.activity_report_content);
        numsText = (TextView) findViewById(R.id.activity_report_content_nums);
        // The submit button is looked up by activity_modifpass_submit, and onClick matches that
        // same id.
        submitButton = (Button) findViewById(R.id.activity_modifpass_submit);
    }

    protected void initViews() {
        titleText.setText(R.string.report);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(new ReportTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_talsatec_back:
                finish();
                break;
            case R.id.activity_modifpass_submit:
                // Trimming first means text made only of spaces counts as empty.
                String content = StringUtil.trim(contentEdit.getText().toString());
                if (StringUtil.isEmpty(content)) {
                    showMessage(R.string.report_context_null);
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showMessage(R.string.net_error);
                    return;
                }
                // Read from the session key that SetPassActivity.saveLoginUser writes.
                String sessionId = SharedPrefsUtils.getString(this, "session", "");
                HashMap paramsMap = new HashMap();
                paramsMap.put("sessionId", sessionId);
                paramsMap.put("content", content);

                HttpRequest feedbackRequest = new HttpRequest(Request.Method.POST, "https://appserver.example/api/feedback/commit",
                        paramsMap, new ReportResponseListener(this));
                requestQueue.add(feedbackRequest);
                // Shown after queuing, so an early return above never leaves a loading indicator
                // open.
                showDefaultLoading();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any toast kept in the field so it does not stay on screen after the user leaves.
        if (toast != null) {
            toast.cancel();
        }
    }

}
