package com.talsatec.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Request whose body may be a RequestParams, a form Map or a String; the response reaches the
 * callback as raw bytes.
 */
public class HttpRequest extends com.a.a.p {
	private Object body = null;
	private HttpEntity entity = null;
	private final ResponseCallback listener;

	public HttpRequest(int method, String url, Object body,
			ResponseCallback listener) {
		super(method, url, listener);
		this.body = body;
		this.listener = listener;

		// The entity is built once here, so params added to the RequestParams afterwards are not
		// sent.
		if (this.body != null && this.body instanceof RequestParams) {
			RequestParams params = ((RequestParams) this.body);
			entity = params.getEntity();
		}
	}

	// Hands the raw response bytes on unchanged.
	@Override
	protected com.a.a.v a(com.a.a.m response) {
		return com.a.a.v.a(response.b,
				com.a.a.a.i.a(response));
	}

	@Override
	protected void a(Object response) {
		deliverBytes((byte[]) response);
	}

	protected void deliverBytes(byte[] response) {
		listener.a(response);
	}

	// Request headers; an empty map is replaced by a fresh mutable one.
	@Override
	public Map i() {
		Map headers = super.i();
		if (null == headers || headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
		}
		return headers;
	}

	// Form parameters, used only when the body is a plain Map.
	@Override
	protected Map n() {
		// A built entity or any non-Map body means no form parameters are supplied.
		if (entity != null || body == null || !(body instanceof Map)) {
			return null;
		}
		return (Map) body;
	}

	// Content type of the built entity, if any.
	@Override
	public String p() {
		return entity != null ? entity.getContentType().getValue() : null;
	}

	// Body bytes: a String body as UTF-8, otherwise the entity's content.
	@Override
	public byte[] q() {

		// A String body takes priority over the entity; an empty string sends no body at all.
		if (body != null && body instanceof String) {
			String str = ((String) body);
			if (str.length() == 0) {
				return null;
			}
			try {
				return str.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		byte[] result = null;
		if (entity == null) {
			result = super.q();
		} else {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				entity.writeTo(bos);
			} catch (IOException e) {
				e.printStackTrace();
				// A failed write sends no body rather than a partial one.
				return null;
			}
			result = bos.toByteArray();
		}
		return result;
	}

}
