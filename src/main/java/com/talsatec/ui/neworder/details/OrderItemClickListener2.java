/*
 * Item click handler for the service list on OffLineAccountPaidActivity. It reads the clicked
 * service's type, url and title, then opens a web view for type 000400010002. For type
 * 000400010001 it checks the url's file extension: jpg or png files go to DownloadPicActivity, and
 * other files go to a mail flow that depends on whether the stored user has an email. Items of any
 * other type only update serviceUrl and serviceTitle.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsatec.model.UserInfo;
import com.talsatec.ui.WebViewActivity;
import com.talsatec.ui.sendmail.DownloadPicActivity;
import com.talsatec.ui.sendmail.SendMailAcvity;
import com.talsatec.ui.sendmail.SetupMailNumActivity;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.StringUtil;

/**
 * 监听子项事件
 * 
 * 
 */
class OrderItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final OffLineAccountPaidActivity activity;

	OrderItemClickListener2(OffLineAccountPaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.serviceItems.get(position).getType();
		// 获取地址URL
		activity.serviceUrl = activity.serviceItems.get(position).getUrl();
		// 获取标题
		activity.serviceTitle = activity.serviceItems.get(position).getTitle();

		if (activity.serviceItems.get(position).getType().equals("000400010002")) { // 网页服务
			activity.intent = new Intent(activity, WebViewActivity.class);
			activity.intent.putExtra("weburl", activity.serviceUrl);
			activity.intent.putExtra("webtitle", activity.serviceTitle);
			activity.startActivity(activity.intent);
		} else if (activity.serviceItems.get(position).getType().equals("000400010001")) { // 邮件或图片服务
			// The logged-in user is read from shared preferences under the key "user" and must be
			// present, as getEmail is called on it directly.
			UserInfo user = (UserInfo) SharedPrefsUtils.getObject(activity.context, "user", null);
			// An empty address or the literal text "null" counts as no bound mailbox and routes
			// the user to SetupMailNumActivity instead of SendMailAcvity.
			String mailnum = user.getEmail();

			String urlString = activity.serviceItems.get(position).getUrl();
			// The order number comes from the activity's orderDetail, which must be set before the
			// list is clicked.
			String orderno = activity.orderDetail.getOrderNo();
			String mailserviceid = activity.serviceItems.get(position).getServiceId();
			String picurl = activity.serviceItems.get(position).getUrl();
			String title = activity.serviceItems.get(position).getTitle();

			String extension = StringUtil.getFileExtension(urlString);
			// Both image branches build the same name from title, a dot and the extension; for
			// example, title "guide" with a url ending in .jpg gives guide.jpg, passed as the type
			// extra.
			if (extension.equals("jpg") || extension.equals("png")) {
				if (extension.equals("jpg")) {
					activity.picFileName = title + "." + extension;
				} else {
					activity.picFileName = title + "." + extension;
				}
				activity.intent = new Intent(activity.context, DownloadPicActivity.class);
				activity.intent.putExtra("picurl", picurl);
				activity.intent.putExtra("mailorderno", orderno);
				activity.intent.putExtra("mailserviceid", mailserviceid);
				activity.intent.putExtra("mailnum", mailnum);
				activity.intent.putExtra("type", activity.picFileName);
				activity.startActivity(activity.intent);
			} else {
				// 未绑定邮箱
				if (StringUtil.isEmpty(mailnum) || mailnum.equals("null")) {
					activity.intent = new Intent(activity.context, SetupMailNumActivity.class);
					activity.intent.putExtra("mailorderno", orderno);
					activity.intent.putExtra("mailserviceid", mailserviceid);
					activity.startActivity(activity.intent);
				} else {
					// 绑定邮箱发送邮件
					activity.intent = new Intent(activity.context, SendMailAcvity.class);
					activity.intent.putExtra("mailorderno", orderno);
					activity.intent.putExtra("mailserviceid", mailserviceid);
					activity.intent.putExtra("mailnum", mailnum);
					activity.startActivity(activity.intent);
				}
			}
		}
	}
}
