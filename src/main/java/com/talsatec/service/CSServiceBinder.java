/*
 * Implements the service's remote calls. Each call builds a fresh notifier on the service's
 * application context and starts it, so every download gets its own handler, notification cache
 * and downloader thread.
 */
package com.talsatec.service;

class CSServiceBinder extends ICSServiceStub {
	
	final CSService service;

	CSServiceBinder(CSService service) {
		this.service = service;
	}

	@Override
	public void startApkDownload(String url) {
		ApkDownloadNotifier notifier = new ApkDownloadNotifier(
				this.service.getApplicationContext());
		notifier.startApkDownload(url);

	}

	@Override
	public void startFileDownload(String url, String fileName) {
		FileDownloadNotifier notifier = new FileDownloadNotifier(this.service
				.getApplicationContext());
		notifier.startFileDownload(url, fileName);
	}

	@Override
	public void startPictureDownload(String url, String fileName) {
		PictureDownloadNotifier notifier = new PictureDownloadNotifier(
				this.service.getApplicationContext());
		notifier.startPictureDownload(url, fileName);
	}

}
