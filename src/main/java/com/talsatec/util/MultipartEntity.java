package com.talsatec.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * A multipart/form-data body written as the parts are added; the part flagged as last closes it.
 */
public class MultipartEntity implements HttpEntity {
	private static final String CRLF = "\r\n";
	private static final String DEFAULT_TYPE = "application/octet-stream";

	private final String boundary;
	/**
	 * The whole body is buffered in memory. It can therefore be read repeatedly, and its length is
	 * known.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public MultipartEntity(RequestParams params) {
		// A random boundary of 30 characters from RequestParams.CHARS.
		StringBuilder buf = new StringBuilder();
		Random rand = new Random();
		for (int i = 0; i < 30; i++) {
			buf.append(RequestParams.CHARS[rand.nextInt(RequestParams.CHARS.length)]);
		}
		// The boundary must not occur inside any part's data, or the receiver splits the body
		// there.
		boundary = buf.toString();
	}

	public void addPart(String key, String value) {
		try {
			write("--" + boundary + CRLF);
			write("Content-Disposition: form-data; name=\"" + key + "\"" + CRLF);
			write("Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF);
			// Every part ends with CRLF before the next boundary line.
			write(value + CRLF);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void addFilePart(String key, InputStream stream, String fileName,
			boolean isLast) {
		addFilePart(key, stream, fileName, DEFAULT_TYPE, isLast);
	}

	public void addFilePart(String key, InputStream stream, String fileName,
			String contentType, boolean isLast) {
		try {
			write("--" + boundary + CRLF);
			write("Content-Disposition: form-data; name=\"" + key
					+ "\"; filename=\"" + fileName + "\"" + CRLF);
			write("Content-Type: " + contentType + CRLF);
			// The blank line from the second CRLF separates the part headers from the raw file
			// bytes.
			write("Content-Transfer-Encoding: binary" + CRLF + CRLF);
			byte[] tmp = new byte[4096];
			int len;
			while ((len = stream.read(tmp)) != -1) {
				out.write(tmp, 0, len);
			}
			write(CRLF);
			// addPart never closes the body, so a form must end with a file part flagged as last.
			// Parts added after it fall outside the body.
			if (isLast) {
				write("--" + boundary + "--" + CRLF);
			}
		} catch (IOException e) {
			// A failed read leaves a partial part in the buffer. The stream is still closed in
			// finally.
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void write(String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public boolean isChunked() {
		return false;
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public long getContentLength() {
		// Counts UTF-8 bytes written so far, so it is final only after the last part.
		return out.size();
	}

	@Override
	public Header getContentType() {
		return new BasicHeader("Content-Type",
				"multipart/form-data; boundary=" + boundary);
	}

	@Override
	public Header getContentEncoding() {
		return null;
	}

	@Override
	public InputStream getContent() throws IOException {
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(out.toByteArray());
	}

	@Override
	public void consumeContent() throws IOException {
	}
}
