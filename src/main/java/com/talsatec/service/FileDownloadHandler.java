/*
 * Runs on the looper of the thread that built its FileDownloadNotifier and turns the notifier's
 * message codes into notification and toast updates. Code 1 redraws the progress notification
 * titled with the file name. Code 2 removes the notification and reports success. Codes 0, 3 and 4
 * remove it and report failure. url, fileName, the notification cache and the lazily fetched
 * manager are all read from the owner.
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

class FileDownloadHandler extends Handler {

	final FileDownloadNotifier owner;

	FileDownloadHandler(FileDownloadNotifier fileDownloadNotifier) {
		this.owner = fileDownloadNotifier;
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

				Notification notification = owner.buildNotification(owner.url);

				RemoteViews contentView = new RemoteViews(
						owner.context.getPackageName(),
						R.layout.common_load_view);
				contentView.setTextViewText(R.id.down_title, owner.fileName);
				contentView.setTextViewText(R.id.tvProcess, "已下载" + msg.arg1
						+ "%");
				contentView.setProgressBar(R.id.pbDownload, 100, msg.arg1,
						false);

				notification.contentView = contentView;

				owner.notificationManager.notify(owner.url.hashCode(),
						notification);

				// Reaching 100 percent starts the success path at once, without waiting for
				// onComplete.
				if (msg.arg1 >= 100) {
					sendEmptyMessage(2);
				}
				break;
			case 2:
				// The cache check makes cancel and removal happen once when code 2 arrives both
				// from here and from onComplete.
				if (owner.notificationManager != null
						&& owner.notifications.get(owner.url) != null) {
					owner.notificationManager.cancel(owner.url.hashCode());
					owner.notifications.remove(owner.url);
				}

				Toast.makeText(owner.context, "下载成功", Toast.LENGTH_SHORT).show();
				break;
			case 0:
			case 3:
			case 4:
				// 0 请求失败, 3 下载中断, 4 存储空间不足
				if (owner.notificationManager != null) {
					owner.notificationManager.cancel(owner.url.hashCode());
				}
				Toast.makeText(owner.context, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}

	}
}
