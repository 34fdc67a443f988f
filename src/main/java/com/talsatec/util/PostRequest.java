package com.talsatec.util;

/**
 * The same request as HttpRequest, under the name the form-posting screens use.
 */
public class PostRequest extends HttpRequest {

	public PostRequest(int method, String url, Object body,
			ResponseCallback listener) {
		super(method, url, body, listener);
	}
}
