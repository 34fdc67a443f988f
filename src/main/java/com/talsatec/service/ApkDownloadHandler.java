/*
 * Runs on the looper of the thread that built the owning ApkDownloadNotifier and turns the integer
 * codes that notifier posts into UI work. Code 1 carries a percent in arg1 and redraws the
 * progress notification. Code 2 opens the installer for the downloaded APK. Codes 0, 3 and 4
 * remove the notification and show a failure toast. The notification manager is fetched lazily in
 * case 1, so a failure that arrives before any progress finds no manager and only shows the toast.
 */
package com.talsatec.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.model.AppConfig;
import com.talsatec.util.AppInfoUtil;

import java.io.File;

class ApkDownloadHandler extends Handler {

	final ApkDownloadNotifier owner;

	ApkDownloadHandler(ApkDownloadNotifier apkDownloadNotifer) {
		this.owner = apkDownloadNotifer;
	}

	@Override
	public synchronized void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg != null) {
			switch (msg.what) {
			case 1:
				if (owner.notificationManager == null) {
					owner.notificationManager = (NotificationManager) owner.context
							.getSystemService(Context.NOTIFICATION_SERVICE);
				}

				Notification notification = owner
						.buildNotification(owner.downloadUrl);

				RemoteViews contentView = new RemoteViews(
						owner.context.getPackageName(),
						R.layout.common_load_view);
				contentView.setTextViewText(R.id.down_title, "");
				contentView.setTextViewText(R.id.tvProcess, "已下载"
						+ msg.arg1 + "%");
				contentView.setProgressBar(R.id.pbDownload, 100, msg.arg1,
						false);

				notification.contentView = contentView;

				// The id is the URL's hash code, so the failure branch cancels this same entry;
				// two downloads of one URL would share it.
				owner.notificationManager.notify(owner.downloadUrl.hashCode(),
						notification);

				break;
			case 2:
				// Must build the same path as startApkDownload (storage dir, app name, ".apk") or
				// the installer opens a different file.
				File apk = new File(AppConfig.storageDir, AppInfoUtil
						.getAppName(owner.context) + ".apk");
				owner.installApk(apk, owner.context);
				break;
			case 0:
			case 3:
			case 4:
				// 0 请求失败, 3 下载中断, 4 存储空间不足
				if (owner.notificationManager != null) {
					owner.notificationManager.cancel(owner.downloadUrl.hashCode());
				}
				Toast.makeText(owner.context, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}

	}
}
