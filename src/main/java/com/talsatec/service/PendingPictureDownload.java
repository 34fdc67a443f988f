/*
 * Deferred picture request that runs after binding. ServiceBindingConnection stores the service
 * interface before calling onConnected, so owner.service is set here. A RemoteException is only
 * printed.
 */
package com.talsatec.service;

import android.os.RemoteException;

class PendingPictureDownload implements ServiceBoundCallback {

	final CSServiceClient owner;
	private final String url;
	private final String fileName;

	PendingPictureDownload(CSServiceClient csServiceClient, String url,
			String fileName) {
		this.owner = csServiceClient;
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	public void onConnected() {
		try {
			this.owner.service.startPictureDownload(url, fileName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
