/*
 * Process-wide client that starts and binds CSService and forwards picture downloads to it. When
 * no service interface is stored yet, downloadPicture queues the request in a
 * PendingPictureDownload. That request runs once ServiceBindingConnection has stored the
 * interface.
 */
package com.talsatec.service;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

public class CSServiceClient {

	ICSService service;

	private Context context;
	private static CSServiceClient instance;

	private CSServiceClient(Context context) {
		// Keeps the application context so the shared instance holds no activity.
		this.context = context.getApplicationContext();
	}

	public static CSServiceClient getInstance(Context context) {
		if (instance == null) {
			instance = new CSServiceClient(context);
		}
		return instance;
	}

	public void connect(ServiceBoundCallback callback) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this.context, CSService.class);
		// Starting the service before binding keeps it running after the binding ends.
		this.context.startService(intent);

		if (this.service == null) {
			this.context.bindService(intent, new ServiceBindingConnection(this,
					callback), Context.BIND_AUTO_CREATE);
		}
	}

	public void downloadPicture(String url, String fileName) {
		if (this.service == null) {
			this.connect(new PendingPictureDownload(this, url, fileName));
		} else {
			try {
				this.service.startPictureDownload(url, fileName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}
