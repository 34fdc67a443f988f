/*
 * Handles taps on the in-service order's service rows by branching on the ServiceContent type
 * string. The first type checked shows the item's URL in WebViewActivity. For the second, jpg or
 * png URLs go to DownloadPicActivity with a built file name, and other URLs go to SendMailAcvity
 * when the stored user has an email, or to SetupMailNumActivity when not. Rows of any other type
 * only record URL and title.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsatec.model.UserInfo;
import com.talsatec.model.ServiceContent;
import com.talsatec.ui.WebViewActivity;
import com.talsatec.ui.sendmail.DownloadPicActivity;
import com.talsatec.ui.sendmail.SendMailAcvity;
import com.talsatec.ui.sendmail.SetupMailNumActivity;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.StringUtil;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    
    final OrderInServiceActivity activity;

    OrderItemClickListener(OrderInServiceActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
		((ServiceContent) activity.serviceItems.get(position)).getType();
		// Keeps the tapped item's url and title on the activity.
		activity.serviceUrl = ((ServiceContent) activity.serviceItems.get(position))
				.getUrl();
		activity.serviceTitle = ((ServiceContent) activity.serviceItems.get(position))
				.getTitle();

		// position indexes activity.serviceItems, the list OrderServiceHandler gives to the
		// adapter, and a null type throws on equals.
		if (((ServiceContent) activity.serviceItems.get(position)).getType().equals(
				"000400010002")) {
			activity.intent = new Intent(activity, WebViewActivity.class);
			activity.intent.putExtra("weburl", activity.serviceUrl);
			activity.intent.putExtra("webtitle", activity.serviceTitle);
			activity.startActivity(activity.intent);
		} else if (((ServiceContent) activity.serviceItems.get(position)).getType().equals(
				"000400010001")) {
			// Reads the email from the UserInfo object stored under "user"; that object has to
			// exist when a mail row is tapped.
			String mailNum = ((UserInfo) SharedPrefsUtils.getObject(
					activity.context, "user", null)).getEmail();
			String picUrl = ((ServiceContent) activity.serviceItems.get(position))
					.getUrl();
			String orderNo = activity.orderDetail.getOrderNo();
			String serviceId = ((ServiceContent) activity.serviceItems.get(position))
					.getServiceId();
			String surl = ((ServiceContent) activity.serviceItems.get(position))
					.getUrl();
			String title = ((ServiceContent) activity.serviceItems.get(position))
					.getTitle();
			String extension = StringUtil.getFileExtension(picUrl);

			// Exact, case-sensitive match: only "jpg" and "png" lead to the download screen, and
			// anything else goes to mail.
			if (extension.equals("jpg") || extension.equals("png")) {
				if (extension.equals("jpg")) {
					// The file name is the title, a dot and the extension; for example, "Report"
					// with a jpg URL gives "Report.jpg", which is sent as "type".
					activity.picFileName = title + "."+extension;
				} else {
					activity.picFileName = title + "."+extension;
				}

				activity.intent = new Intent(activity.context,
						DownloadPicActivity.class);
				activity.intent.putExtra("picurl", surl);
				activity.intent.putExtra("mailorderno", orderNo);
				activity.intent.putExtra("mailserviceid", serviceId);
				activity.intent.putExtra("mailnum", mailNum);
				activity.intent.putExtra("type", activity.picFileName);
				activity.startActivity(activity.intent);
			} else {
				// Both an empty email and the literal string "null" count as missing and lead to
				// the setup screen.
				if (!StringUtil.isEmpty(mailNum)
						&& !mailNum.equals("null")) {
					activity.intent = new Intent(activity.context,
							SendMailAcvity.class);
					activity.intent.putExtra("mailorderno", orderNo);
					activity.intent.putExtra("mailserviceid", serviceId);
					activity.intent.putExtra("mailnum", mailNum);
					activity.startActivity(activity.intent);
				} else {
					activity.intent = new Intent(activity.context,
							SetupMailNumActivity.class);
					activity.intent.putExtra("mailorderno", orderNo);
					activity.intent.putExtra("mailserviceid", serviceId);
					activity.startActivity(activity.intent);
				}
			}

		}
	}
	
}
