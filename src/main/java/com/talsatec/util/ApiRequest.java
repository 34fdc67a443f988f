/*
 * Sends a Volley request with an optional JSON body and rebuilds the server's reply as a JSON
 * object with code, message and data fields. The data field is read as text, passed through
 * CryptoUtil.transform, then parsed as an object, an array or kept as a string. One
 * ResponseCallback receives both the success result and any error.
 */
package com.talsatec.util;

import java.io.UnsupportedEncodingException;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest extends JsonRequest<Object> {

	public ApiRequest(int method, String url, JSONObject jsonRequest,
			ResponseCallback listener) {
		// A null JSONObject becomes a null request body, and the same callback is passed as both
		// the success listener and the error listener.
		super(method, url, jsonRequest == null ? null : jsonRequest.toString(),
				listener, listener);
	}

	public ApiRequest(String url, ResponseCallback listener) {
		// GET with no body.
		this(Request.Method.GET, url, null, listener);
	}

	@Override
	protected Response<Object> parseNetworkResponse(NetworkResponse response) {

		try {
			String dataString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Each field falls back to an empty string, so an unparseable body or a missing field
			// yields "" rather than an exception.
			String code = JsonUtils.getString(dataString, "code", "");
			String message = JsonUtils.getString(dataString, "message", "");
			String data = JsonUtils.getString(dataString, "data", "");

			Logger.log("Data Before", data, true);
			// If transform throws, data keeps its untransformed text and parsing still goes on
			// with it.
			try {
				data = CryptoUtil.transform(data);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logError("Http", "Error", e.toString());
			}

			JSONObject result = new JSONObject();
			result.put("code", code);
			result.put("message", message);

			// The first character picks the type. "{...}" becomes a JSONObject, "[...]" a
			// JSONArray, and anything else, including "", stays a plain string. Malformed text
			// after "{" or "[" throws JSONException, which is returned as a ParseError.
			if (data.startsWith("{")) {
				result.put("data", new JSONObject(data));
			} else if (data.startsWith("[")) {
				result.put("data", new JSONArray(data));
			} else {
				result.put("data", data);
			}

			Logger.log("Data After", data, true);
			return Response.success(result,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}
}
