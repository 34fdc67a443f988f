package com.talsatec.util;

import java.io.InputStream;

/**
 * One file of a multipart body: its stream, file name and content type (null for the default).
 */
public class FilePart {
	/**
	 * Only held here. This class neither reads nor closes it.
	 */
	final InputStream stream;
	final String fileName;
	final String contentType;

	public FilePart(InputStream stream, String fileName, String contentType) {
		this.stream = stream;
		this.fileName = fileName;
		this.contentType = contentType;
	}

	public InputStream getStream() {
		return stream;
	}
}
