/*
 * Downloads a URL into the target file in one piece on a thread named page1. run reads the
 * Content-Length header and reports completion when the target already has that length. It reports
 * error 2 when free space is short. Otherwise it hands the range 0 to fileSize and the target file
 * to a DownloadThread.
 */
package com.talsatec.service;

import java.io.File;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.talsatec.util.FileUtils;
import com.talsatec.util.Logger;

/**
 * 图片下载服务
 * 
 */
public class PictureDownloader implements Runnable {
	public boolean finished = true;
	public String url;
	public File target;
	public long fileSize;
	public long downloaded;
	
	public PictureDownloadListener listener;

	public Thread thread;

	public PictureDownloader(String fileUrl, String fileName) {
		this.url = fileUrl;
		this.target = new File(fileName);
	}

	public void setListener(PictureDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// 获取远程待下载文件的大小
			finished = false;
			
			HttpClient client = new DefaultHttpClient();  
			HttpGet get = new HttpGet(url);  
			HttpResponse response = client.execute(get);  
			Header contentLength = response.getFirstHeader("Content-Length");  
			// A missing header leaves contentLength null, and the resulting exception is turned
			// into error 0 by the catch below; a value of 2048 parses to 2048.
			fileSize = (long)Double.parseDouble(contentLength.getValue()); 
			client.getConnectionManager().shutdown();
			
			Logger.logError("DownLoadThread", "Base File Size:"
					+ target.length());

			// The notifier creates the file empty, so a zero-length response counts as already
			// downloaded.
			if (fileSize == target.length()) {
				// 文件已经存在
				finished = true;
				listener.onComplete();

				Logger.logError("DownLoadThread", "File is Exists!");
			} else {
				// 检查SDcard空间是否足够当前下载
				String saveFilePath = target.getParent();
				long freeSpace = FileUtils.getFreeSpace(saveFilePath);

				Logger.logError("DownLoadThread", "SDcard free Size:"
						+ freeSpace);

				if (freeSpace < fileSize) {
					finished = true;
					listener.onError(2);
					Logger.logError("DownLoadThread", "File no Space!");
				} else {
					thread = new Thread(new DownloadThread(this, 0, fileSize,
							target), "page1");
					thread.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			finished = true;
			listener.onError(0);

			Logger.logError("DownLoadThread", "Exception:" + e.toString());
		}
	}
}
