/*
 * Downloads a URL into a target file in two halves on separate threads, resuming from temp part
 * files left by an earlier run. run asks the server for the content length and reports completion
 * when the target already has that length. It reports error 2 when free space is short. Otherwise
 * it starts a PageDownloadTask for each half whose temp file is not yet full. The tasks share this
 * object's finished flag, pages counter, temp files, size and listener to report progress, stop
 * each other and detect the end.
 */
package com.talsatec.service;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.talsatec.util.FileUtils;
import com.talsatec.util.Logger;

/**
 * 多线程下载服务
 * 
 */
public class MultiPartDownloader implements Runnable {
	/**
	 * Shared stop flag: any task or failure path that sets it true makes the other task's read
	 * loop exit.
	 */
	public volatile boolean finished = true;
	public String url;
	public File target;
	public long fileSize;
	public volatile long downloaded;
	/* 尚未写入目标文件的片段线程数 */
	public final AtomicInteger pages = new AtomicInteger();
	public DownloadListener listener;

	public File tempFile1;
	public File tempFile2;

	public Thread thread1;
	public Thread thread2;

	public MultiPartDownloader(String fileUrl, String fileName) {
		this.url = fileUrl;
		this.target = new File(fileName);
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// 获取远程待下载文件的大小
			finished = false;
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity entity = httpResponse.getEntity();
			fileSize = entity.getContentLength();
			httpClient.getConnectionManager().shutdown();

			Logger.logError("DownLoadThread", "Base File Size:"
					+ target.length());

			// Same file as tempFile1 when target holds an absolute path, as the notifiers pass.
			File partOne = new File(target.getPath() + "1.tmp");
			// The notifiers create the target empty, so a length match normally means an earlier
			// run finished; a zero-length response also counts as done.
			if (fileSize == target.length()
					&& (!partOne.exists() || partOne.length() == fileSize / 2)) {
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

					// fileSize / 2 is integer division, so 1001 bytes gives 500: part one covers
					// bytes 0 to 499 and part two starts at 500 with 501 bytes.
					long middleSize = (long) Math.ceil(fileSize / 2); // 计算中间位置

					Logger.logError("DownLoadThread", "DownLoad File Size:"
							+ fileSize);
					
					long partOneEnd = middleSize - 1; // 片段1结束位置
					long partTwoEnd = fileSize; // 片段2结束位置
					
					// 分段下载使用的临时文件
					tempFile1 = new File(target.getParent() + "/"
							+ target.getName() + "1.tmp");
					tempFile2 = new File(target.getParent() + "/"
							+ target.getName() + "2.tmp");

					// A part whose temp file already holds its full length gets no task; pages
					// counts only started tasks, so the last one to finish can detect completion.
					if ((partOneEnd - 0 + 1) != tempFile1.length()) {
						// 文件片段1没有下载完
						if (!finished) {
							if (!tempFile1.exists()) {
								// 创建临时文件
								tempFile1.createNewFile();
							}
							thread1 = new Thread(new PageDownloadTask(this, 0,
									partOneEnd, tempFile1), "page1");

							pages.incrementAndGet();
							thread1.start();
						}
					}
					// The expected part-two length is fileSize minus middleSize, 501 in the
					// example above.
					if ((partTwoEnd - (middleSize + 1) + 1) != tempFile2
							.length()) {
						// 文件片段2没有下载完
						if (!finished) {
							if (!tempFile2.exists()) {
								// 创建临时文件
								tempFile2.createNewFile();
							}
							thread2 = new Thread(new PageDownloadTask(this,
									middleSize, partTwoEnd, tempFile2),
									"page2");

							pages.incrementAndGet();
							thread2.start();
						}
					}

					downloaded = tempFile1.length() + tempFile2.length();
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
