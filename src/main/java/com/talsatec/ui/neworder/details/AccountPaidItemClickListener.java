/*
 * Reacts to a tap on a row of the paid order's service list by choosing a screen from the tapped
 * ServiceContent's type string. The first type checked opens the item's URL in WebViewActivity.
 * The second goes to DownloadPicActivity when the URL's extension is jpg or png; otherwise it goes
 * to SendMailAcvity, or to SetupMailNumActivity when the stored user has no usable email. Items of
 * any other type only update serviceUrl and serviceTitle on the activity.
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

class AccountPaidItemClickListener implements AdapterView.OnItemClickListener {
    
    final AccountPaidActivity activity;

    AccountPaidItemClickListener(AccountPaidActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	((ServiceContent) activity.services.get(position)).getType();
		// Keeps the tapped item's url and title on the activity.
		activity.serviceUrl = ((ServiceContent) activity.services.get(position))
				.getUrl();
		activity.serviceTitle = ((ServiceContent) activity.services.get(position))
				.getTitle();

		// getType().equals is called on the type, so an item whose type is null throws here
		// instead of being ignored.
		if (((ServiceContent) activity.services.get(position)).getType().equals(
				"000400010002")) {
			activity.intent = new Intent(activity, WebViewActivity.class);
			activity.intent.putExtra("weburl", activity.serviceUrl);
			activity.intent.putExtra("webtitle", activity.serviceTitle);
			activity.startActivity(activity.intent);

		} else if (((ServiceContent) activity.services.get(position)).getType().equals(
				"000400010001")) {
			// The email comes from the UserInfo object that SharedPrefsUtils holds under key
			// "user", so that object must exist whenever a mail-type item is tapped.
			String mailNum = ((UserInfo) SharedPrefsUtils.getObject(
					activity.context, "user", null)).getEmail();
			String picUrl = ((ServiceContent) activity.services.get(position))
					.getUrl();
			String orderNo = activity.orderDetail.getOrderNo();
			String serviceId = ((ServiceContent) activity.services.get(position))
					.getServiceId();
			String surl = ((ServiceContent) activity.services.get(position))
					.getUrl();
			String title = ((ServiceContent) activity.services.get(position))
					.getTitle();
			String extension = StringUtil.getFileExtension(picUrl);

			// Only the exact strings "jpg" and "png" reach the download screen; any other
			// extension, including upper-case forms, takes the mail path.
			if (extension.equals("jpg") || extension.equals("png")) {

				if (extension.equals("jpg")) {
					// picFileName is the download file name, such as title plus ".png".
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
				// The file name goes out under the key "type"; for example, title "Invoice" with a
				// png URL gives "Invoice.png".
				activity.intent.putExtra("type", activity.picFileName);
				activity.startActivity(activity.intent);
			} else {
				// The literal text "null" counts as no address, just like an empty value, and
				// sends the user to mail setup.
				if (!StringUtil.isEmpty(mailNum)
						&& !mailNum.equals("null")) {
					activity.intent = new Intent(activity.context,
							SendMailAcvity.class);
					activity.intent.putExtra("mailorderno", orderNo);
					activity.intent.putExtra("mailserviceid", serviceId);
					activity.intent.putExtra("mailnum", mailNum);
					activity.startActivity(activity.intent);
				} else {
					// The setup screen gets only the order number and service id, because there is
					// no address to pass.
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
