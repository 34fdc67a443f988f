/*
 * Callbacks through which a PictureDownloader reports percent progress, completion and error
 * types.
 */
package com.talsatec.service;

/**
 * 文件下载监听接口
 */
interface PictureDownloadListener {
	void onComplete();
	void onError(int errorType);
	void onProgress(int progress);
}
