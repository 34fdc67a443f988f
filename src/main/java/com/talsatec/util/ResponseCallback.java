package com.talsatec.util;

import com.a.a.x;

/**
 * Single callback used both as the success and the error listener of a request.
 */
public interface ResponseCallback extends com.a.a.w, x {

	// Called with the response delivered by the request.
	@Override
	public void a(Object response);
}
