/*
 * Collects string fields and file or stream parts, then builds an Apache HttpEntity from them,
 * which HttpRequest uses when given a RequestParams body. With no file parts the entity is a UTF-8
 * URL-encoded form. Otherwise it is a MultipartEntity holding every string field followed by the
 * file parts. Both stores are ConcurrentHashMaps, so their iteration order is not guaranteed to
 * match insertion order.
 */
package com.talsatec.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class RequestParams {
	private static String charset = HTTP.UTF_8;
	static final char[] CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	/**
	 * Maps each field name to its string value, and each part name to a FilePart. Putting the same
	 * key twice replaces the earlier entry.
	 */
	protected ConcurrentHashMap params;
	protected ConcurrentHashMap fileParams;

	public RequestParams() {
		init();
	}

	private void init() {
		params = new ConcurrentHashMap<String, String>();
		fileParams = new ConcurrentHashMap<String, FilePart>();
	}

	public HttpEntity getEntity() {

		HttpEntity entity = null;
		if (fileParams.isEmpty()) {
			try {
				entity = new UrlEncodedFormEntity(toNameValuePairs(), charset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			MultipartEntity multipartEntity = new MultipartEntity(this);
			entity = multipartEntity;
			Set<Entry<String, String>> entrySet = params.entrySet();
			for (Entry<String, String> entry : entrySet) {
				multipartEntity.addPart(entry.getKey(), entry.getValue());
			}

			int currentIndex = 0;
			// isLast is true only for the entry at index size-1. With three file entries, indices
			// 0, 1 and 2 are visited and the flag is set at 2. currentIndex advances for every
			// entry, including those skipped for a null file name.
			int lastIndex = fileParams.entrySet().size() - 1;
			for (Entry<String, FilePart> entry : (Set<Entry<String, FilePart>>) fileParams
					.entrySet()) {
				FilePart file = entry.getValue();
				if (file.fileName != null) {
					boolean isLast = currentIndex == lastIndex;
					// A part without a content type uses the addFilePart overload that takes no
					// type.
					if (file.contentType != null) {
						multipartEntity.addFilePart(entry.getKey(),
								file.getStream(), file.fileName,
								file.contentType, isLast);
					} else {
						multipartEntity.addFilePart(entry.getKey(),
								file.getStream(), file.fileName, isLast);
					}
				}
				currentIndex++;
			}
		}
		return entity;
	}

	public void addFile(String key, File file) {
		try {
			// If the file cannot be opened, the FileNotFoundException is only printed and no part
			// is added.
			addStream(key, new FileInputStream(file), file.getName());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void addStream(String key, InputStream stream, String fileName) {
		addStream(key, stream, fileName, null);
	}

	public void addStream(String key, InputStream stream, String fileName,
			String contentType) {
		// A null key or stream is ignored. A null fileName is stored, but getEntity later skips
		// that part.
		if (key != null && stream != null) {
			fileParams.put(key, new FilePart(stream, fileName, contentType));
		}
	}

	public void put(String key, String value) {
		// ConcurrentHashMap rejects null keys and values with a NullPointerException, so nulls are
		// dropped here instead.
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	protected List toNameValuePairs() {
		List pairs = new ArrayList();
		Set<Entry<String, String>> entrySet = this.params.entrySet();
		for (Entry<String, String> entry : entrySet) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return pairs;

	}

}
