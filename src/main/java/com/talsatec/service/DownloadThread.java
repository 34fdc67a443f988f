/*
 * Downloads the byte range startPosition to endPosition of the owner's url over HTTP into a local
 * file, starting after whatever bytes the file already holds so that an interrupted range resumes.
 * run reads 1 KB chunks, writes each at the file's end, and publishes progress through the fields
 * and listener of the shared PictureDownloader owner. The owner's finished flag ends the read
 * loop. This class also sets that flag on completion or on any protocol or I/O error, so any other
 * thread sharing the same owner stops too.
 */
package com.talsatec.service;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.talsatec.util.Logger;

class DownloadThread implements Runnable
{
	public long startPosition;
	/**
	 * Inclusive last byte offset, sent unchanged as the end of the Range header.
	 */
	public long endPosition;
	/**
	 * Local target for this range; its current length counts the bytes already received and so
	 * sets the resume offset.
	 */
	public File file;
	
	final PictureDownloader owner;
	
	public DownloadThread( PictureDownloader owner, long startPosition, long endPosition, File file )
	{
		this.owner = owner;
		
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.file = file;
		
		Logger.log( "下载线程启动", file.getAbsolutePath(), true );
	}
	
	@Override
	public void run()
	{
		int lastProgress = 0;
		InputStream input = null;
		RandomAccessFile randomAccessFile = null;
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet( owner.url );
		// The requested range starts after the bytes already on disk. For example, startPosition
		// 1000, a 300-byte file and endPosition 1999 give bytes=1300-1999.
		get.setHeader( "Range", "bytes=" + ( startPosition + file.length() ) + "-" + endPosition );
		// 获得起始位置
		Logger.logError( "DownLoadThread", "startSize:" + ( startPosition + file.length() ) );
		Logger.logError( "DownLoadThread", "endSize:" + endPosition );
		try
		{
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			input = entity.getContent();
			if (input == null)
			{
				Logger.logError( "DownLoadThread", "InputStreamInputStream is null,check the Url!" );
			}
			randomAccessFile = new RandomAccessFile(file, "rw");
			// Seeking to the current length turns every write into an append, matching the offset
			// requested in the header.
			randomAccessFile.seek(file.length());
			byte[] buffer = new byte[ 1024 ];
			
			// The loop tests the shared flag, so once any thread sharing owner sets finished, this
			// one stops before its next read.
			while (!owner.finished) {
				if (Thread.interrupted()) {
					// 响应中断请求
					break;
				}

				int downloadSize = input.read(buffer);
				if (downloadSize > 0) {
					randomAccessFile.write(buffer, 0, downloadSize);
					// Downloaded is read back from the file's length rather than summed from
					// chunks, so it also counts bytes written by earlier runs.
					owner.downloaded = file.length();

					// The percentage is truncated. For example, 1536 of 4096 bytes gives 37.5,
					// reported as 37. A fileSize of 0 makes the float division infinite or NaN
					// before the int cast.
					int newProgress = (int) ((owner.downloaded * 100.0f) / owner.fileSize);

					// The listener fires only when the whole percentage changes, so a run of
					// chunks within the same percent produces one call.
					if (newProgress != lastProgress) {
						owner.listener.onProgress(newProgress);
						lastProgress = newProgress;
					}
				} else {
					// 数据读完，关闭流；未下载完时下一次读取会抛出异常
					input.close();
					randomAccessFile.close();
					// Completion needs an exact match with fileSize; on a match the flag ends the
					// loop and onComplete is called once from this thread.
					if (owner.downloaded == owner.fileSize) {
						owner.finished = true;
						owner.listener.onComplete();
					}
				}
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			// Setting finished before reporting also ends the loop of any thread sharing this
			// owner; both handlers report the same code 1.
			owner.finished = true;
			owner.listener.onError( 1 );
		}
		catch (IOException e)
		{
			e.printStackTrace();
			owner.finished = true;
			owner.listener.onError( 1 );
		}
		finally
		{
			try
			{
				if (randomAccessFile != null)
				{
					// This close covers the exception paths; after the normal path it is a second
					// close, which has no effect on a Closeable.
					randomAccessFile.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Closing the connection also releases the response stream.
			client.getConnectionManager().shutdown();
		}
	}
}
