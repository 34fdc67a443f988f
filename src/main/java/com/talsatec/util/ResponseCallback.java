/*
 * One object serves as both the success listener and the error listener for a Volley request.
 */
package com.talsatec.util;

import com.android.volley.Response;

public interface ResponseCallback extends Response.ErrorListener, Response.Listener<Object> {
}
