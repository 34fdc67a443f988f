/*
 * Downloads one named picture into the app storage directory and shows its progress in a
 * notification. startPictureDownload records url and fileName and prepares the cached
 * Notification. It rejects names resolving outside the storage directory, creates the file and
 * runs a PictureDownloader on a new thread. Download callbacks only post codes to a
 * PictureDownloadHandler, which reads these fields to update the notification and scan the file.
 */
package com.talsatec.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talsatec.model.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class PictureDownloadNotifier implements PictureDownloadListener {

	/**
	 * Set by startPictureDownload; the handler uses url as notification key and id and fileName
	 * for the title and scanned path.
	 */
	String url;
	String fileName;

	/* Service 上下文 */
	Context context;
	/* 系统通知管理器 */
	NotificationManager notificationManager;
	/* Notification集合 */
	HashMap notifications = new HashMap();
	/* Handler主线程通知 */
	private Handler handler = new PictureDownloadHandler(this);
	/* 文件下载线程 */
	private PictureDownloader downloader;

	public PictureDownloadNotifier(Context context) {
		this.context = context;
	}

	/**
	 * Caches one Notification per url, so progress updates reuse its icon, time and tap intent and
	 * only replace the content view.
	 */
	Notification buildNotification(String url) {
		Notification notification;

		if (notifications.get(url) == null) {
			notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download;
			notification.when = System.currentTimeMillis();
			notification.defaults = Notification.DEFAULT_LIGHTS;

			Intent intent = new Intent(context.getApplicationContext(),
					context.getClass());
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			notification.contentIntent = contentIntent;
			// Uses fileName as the title, so it must be set before the first call, as
			// startPictureDownload does.
			notification.setLatestEventInfo(context, this.fileName, "点击查看详细内容",
					contentIntent);

			notifications.put(url, notification);
		} else {
			notification = (Notification) notifications.get(url);
		}

		return notification;
	}
	
	@Override
	public void onComplete() {
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onError(int errorType) {
		// Error type 0 maps to code 0, 1 to 3 and 2 to 4; other values post nothing.
		if (errorType == 0) {
			handler.sendEmptyMessage(0);
		} else if (errorType == 1) {
			handler.sendEmptyMessage(3);
		} else if (errorType == 2) {
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onProgress(int progress) {
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.arg1 = progress;
		handler.sendMessage(msg);
	}

	public void startPictureDownload(String fileUrl, String name) {
		url = fileUrl;
		fileName = name;
		buildNotification(url);

		File file = new File(AppConfig.storageDir, fileName);
		// A rejected path posts the request-failed code, so the failure toast shows and no thread
		// starts.
		if (!isInside(new File(AppConfig.storageDir, "."), file)) {
			onError(0);
			return;
		}
		if (!file.exists()) {
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		downloader = new PictureDownloader(url, file.getAbsolutePath());
		downloader.setListener(this);
		new Thread(downloader).start();
	}

	/**
	 * Canonical paths resolve ".." and links. The trailing separator keeps /data/pics2/a.jpg from
	 * matching base /data/pics, and a name that resolves to the base itself fails. IO errors count
	 * as outside.
	 */
	private static boolean isInside(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

}
