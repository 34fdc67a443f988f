/*
 * Screen offered after an order's picture is ready, with three actions: go back, download the
 * picture, or move on to emailing it. onCreate sets the layout and stores the activity as context,
 * then runs initViews before initData, because initData wires listeners onto the views found
 * there. A download checks the network, hands the URL and file name to the shared service client,
 * asks the media scanner to rescan the storage directory, and closes the screen. The email link
 * forwards the order number and service id to the address setup screen or the send screen,
 * depending on whether an address was passed in.
 */
package com.talsatec.ui.sendmail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.model.AppConfig;
import com.talsatec.service.CSServiceClient;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.StringUtil;

/**
 * 下载图片界面
 */
public class DownloadPicActivity extends BaseActivity implements View.OnClickListener {
	private Button downloadButton;
	private String picUrl, mailNum;
	private Intent intent;
	private Context context;
	private TextView titleText;
	private TextView sendMailDownloadText;
	private ImageView backImage;
	private String mailOrderNo;
	private String mailServiceId;
	private String fileName;
	
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
		downloadButton = (Button) findViewById(R.id.mail_downloadpic_btn);
		sendMailDownloadText = (TextView) findViewById(R.id.mail_sendmaildownload_text);
		backImage = (ImageView) findViewById(R.id.titlebar_talsatec_back);
	}

	protected void initData() {
		titleText.setText(R.string.mail_sendmail_title);
		intent = getIntent();
		// The launching intent must carry extras, since getExtras() is dereferenced without a
		// check; each missing key just yields null.
		mailNum = intent.getExtras().getString("mailnum");
		picUrl = intent.getExtras().getString(
				"picurl");
		mailOrderNo = intent.getExtras().getString("mailorderno");
		mailServiceId = intent.getExtras().getString("mailserviceid");
		// The "type" extra is used as the file name handed to the download call.
		fileName = intent.getExtras().getString("type");
		backImage.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		sendMailDownloadText.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			finish();
			break;
		case R.id.mail_downloadpic_btn:
			// Without a network the screen stays open and nothing is started.
			if (!NetworkUtils.isNetworkAvailable(context)) {
				showMessage(R.string.net_work_break);
				return;
			}
			
			CSServiceClient.getInstance(context).downloadPicture(picUrl,fileName);
			showMessage(R.string.mail_star_download);
			// 发送广播  促使系统图片库更新
	        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(AppConfig.storageDir)));
			// The screen closes right after the download call returns.
			finish();
			break;
		case R.id.mail_sendmaildownload_text:
			// An empty value or the literal text "null" both count as no address, so the user is
			// sent to enter one first; only the order number and service id are forwarded there.
			if (StringUtil.isEmpty(mailNum) || mailNum.equals("null")) {
				intent = new Intent(context,
						SetupMailNumActivity.class);
				intent.putExtra("mailorderno", mailOrderNo);
				intent.putExtra("mailserviceid", mailServiceId);
				startActivity(intent);
				finish();
			} else {
				intent = new Intent(context, SendMailAcvity.class);
				intent.putExtra("mailorderno", mailOrderNo);
				intent.putExtra("mailserviceid", mailServiceId);
				intent.putExtra("mailnum", mailNum);
				startActivity(intent);
				finish();
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_pic);
		// Must be set before initData, because the click handler later passes this context to the
		// network check, the service client and the new intents.
		context = this;
		initViews();
		initData();
		
	}

}
