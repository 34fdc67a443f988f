/*
 * Starts one APK download and relays its progress to the notification bar. startApkDownload
 * records the URL, prepares the cached Notification, makes sure the target file exists and runs a
 * MultiPartDownloader on a new thread with this object as listener. The listener callbacks arrive
 * on download threads and only post message codes to an ApkDownloadHandler. That handler reads
 * context, notificationManager and downloadUrl from here to update the notification or install.
 */
package com.talsatec.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.talsatec.model.AppConfig;
import com.talsatec.util.AppInfoUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * apk下载提醒
 * 
 */
public class ApkDownloadNotifier implements DownloadListener {

	/* Service 上下文 */
	Context context;
	/* 系统通知管理器 */
	NotificationManager notificationManager;
	/* Notification集合 */
	private HashMap notifications = new HashMap();
	/* Handler主线程通知 */
	private Handler handler = new ApkDownloadHandler(this);
	/* 文件下载线程 */
	private MultiPartDownloader downloader;

	/**
	 * Set by startApkDownload before the downloader starts; the handler uses it as notification
	 * key and id.
	 */
	String downloadUrl;

	public ApkDownloadNotifier(Context context) {
		this.context = context;
	}

	/* 安装下载成功的APK文件 */
	final void installApk(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The shown callers pass the application context, and starting an activity from a
		// non-activity context needs a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Creates the Notification for url on first use and caches it, so progress updates reuse its
	 * icon, time and tap intent and only swap the content view.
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
		// Maps listener error types to handler codes: 0 to 0 (request failed), 1 to 3
		// (interrupted), 2 to 4 (no space); other values post nothing.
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

	public void startApkDownload(String url) {
		downloadUrl = url;
		buildNotification(url);

		File apk = new File(AppConfig.storageDir, AppInfoUtil
				.getAppName(context) + ".apk");
		// The file is created empty if missing; an IOException is only printed and the download
		// still starts.
		if (!apk.exists()) {
			try {
				apk.getParentFile().mkdirs();
				apk.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		downloader = new MultiPartDownloader(downloadUrl,
				apk.getAbsolutePath());
		downloader.setListener(this);
		new Thread(downloader).start();
	}

}
