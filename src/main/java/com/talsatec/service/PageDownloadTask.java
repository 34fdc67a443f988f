/*
 * Downloads one byte range of the owning MultiPartDownloader's URL into a temp file, then copies
 * that file into the target at the range's start. It resumes by requesting only bytes past what
 * the temp file already holds. Progress is whole percent computed from both temp files. It stops
 * early once the owner's finished flag is set or the thread is interrupted. The task that brings
 * the pages counter to zero with both parts full deletes the temps and reports completion.
 */
package com.talsatec.service;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.talsatec.util.Logger;

/**
 * 文件片段下载线程
 * 
 * 附录：
 * HTTP/1.1协议规定了客户端可以只下载一个资源的一个片段：
 * Range:bytes=0-499 // 表示头500个字节：bytes=0-499
 * Range:bytes=500-999 // 表示第二个500字节：bytes=500-999
 * Range:bytes=-500 // 表示最后500个字节：bytes=-500
 * Range:bytes=500- // 表示500字节以后的范围：bytes=500-
 */
class PageDownloadTask implements Runnable {

	final MultiPartDownloader owner;

	public long start,end;		// 开始位置，结束位置
	public File file;
	
	public PageDownloadTask(MultiPartDownloader downloader, long start,
			long end, File saveTo) {
		owner = downloader;
		this.start = start;
		this.end = end;
		this.file = saveTo;

		Logger.log("下载子线程启动", saveTo.getAbsolutePath(), true);
	}

	public void run() {
		// 开启http协议
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(owner.url);

		// 设置请求参数
		httpGet.setHeader("Range", "bytes=" + (start + file.length()) + "-"
				+ end);

		// Resume offset: a part starting at 500 whose temp file has 200 bytes requests from byte
		// 700 up to end.
		Logger.logError("DownLoadThread", "startSize:" + (start + file.length()));
		Logger.logError("DownLoadThread", "endSize:" + (end));
		RandomAccessFile randomFile = null;
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// 获取网络输入流
			InputStream is = httpResponse.getEntity().getContent();
			if (is == null) {
				Logger.logError("DownLoadThread",
						"InputStreamInputStream is null,check the Url!");
			}

			// 以随机流写文件
			randomFile = new RandomAccessFile(file, "rw");
			// 设置指定的写入位置
			randomFile.seek(file.length());

			byte[] buffer = new byte[1024];
			int len = 0;
			boolean pageDone = false;
			int oldPercent = 0;
			
			while (!owner.finished && !pageDone && !Thread.interrupted()) {
				len = is.read(buffer);
				if (len > 0) {
					// 下载文件
					randomFile.write(buffer, 0, len);

					// Progress sums both parts, so each task reports the combined figure: 600 of
					// 1000 bytes gives 60. onProgress fires only when the whole percent changes.
					owner.downloaded = owner.tempFile1.length()
							+ owner.tempFile2.length();
					int percent = (int) ((owner.downloaded * 100.0f) / owner.fileSize);
					
					if (percent != oldPercent) {
						owner.listener.onProgress(percent);
						oldPercent = percent;
					}
					continue;
				}

				// 关闭网络流
				is.close();
				// 关闭文件流
				randomFile.close();

				// 将片段写入目标文件的对应位置
				randomFile = new RandomAccessFile(owner.target, "rw");
				// Each part is written at its own offset, so the two tasks fill disjoint regions
				// of the target.
				randomFile.seek(start);

				BufferedInputStream bis = new BufferedInputStream(
						new FileInputStream(file));
				byte[] data = new byte[1024];
				int read;
				while ((read = bis.read(data)) != -1) {
					randomFile.write(data, 0, read);
				}

				bis.close();
				randomFile.close();

				// 最后写入目标文件的片段线程报告完成
				if (owner.pages.decrementAndGet() == 0 && owner.tempFile1.length()
						+ owner.tempFile2.length() == owner.fileSize) {// 下载完毕
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// Reached only by the last started task when both temp files sum to fileSize,
					// for example 500 + 501 = 1001; the temps go before finished is set and the
					// listener told.
					owner.tempFile1.delete();
					owner.tempFile2.delete();

					owner.finished = true;
					owner.listener.onComplete();
				}
				// read returns a positive count or -1 at end of stream, so this copy path runs
				// once and then ends the loop.
				pageDone = true;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// Setting finished stops the other part's loop; both failure types report error type
			// 1.
			owner.finished = true;

			owner.listener.onError(1);
		} catch (IOException e) {
			e.printStackTrace();
			owner.finished = true;

			owner.listener.onError(1);
		} finally {
			try {
				// Closes whichever file was opened last, the temp file or the target.
				if (randomFile != null) {
					randomFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 关闭连接，同时释放其网络流
			httpClient.getConnectionManager().shutdown();
		}
	}
}
