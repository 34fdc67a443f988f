package com.talsatec.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Request whose body may be a RequestParams, a form Map or a String; the response reaches the
 * callback as raw bytes.
 */
public class HttpRequest extends Request<Object> {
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
			entity = ((RequestParams) this.body).getEntity();
		}
	}

	// Hands the raw response bytes on unchanged.
	@Override
	protected Response<Object> parseNetworkResponse(NetworkResponse response) {
		return Response.success(response.data,
				HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(Object response) {
		deliverBytes((byte[]) response);
	}

	protected void deliverBytes(byte[] response) {
		listener.onResponse(response);
	}

	// Request headers; an empty map is replaced by a fresh mutable one.
	@Override
	public Map getHeaders() throws AuthFailureError {
		Map headers = super.getHeaders();
		if (null == headers || headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
		}
		return headers;
	}

	// Form parameters, used only when the body is a plain Map.
	@Override
	protected Map getParams() throws AuthFailureError {
		// A built entity or any non-Map body means no form parameters are supplied.
		if (entity != null || body == null || !(body instanceof Map)) {
			return null;
		}
		return (Map) body;
	}

	// Content type of the built entity; otherwise Volley's form type (a Map body is a form).
	@Override
	public String getBodyContentType() {
		return entity != null ? entity.getContentType().getValue() : super.getBodyContentType();
	}

	// Body bytes: a String body as UTF-8, otherwise the entity's content.
	@Override
	public byte[] getBody() throws AuthFailureError {

		// A String body takes priority over the entity; an empty string sends no body at all.
		if (body != null && body instanceof String) {
			String text = (String) body;
			if (text.length() == 0) {
				return null;
			}
			try {
				return text.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		byte[] result = null;
		if (entity == null) {
			result = super.getBody();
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
