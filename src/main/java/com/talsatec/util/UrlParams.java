package com.talsatec.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the query string that callers append to a bare path.
 */
public class UrlParams {

	/**
	 * Returns "?k=v&k=v" with UTF-8 URL-encoded keys and values (a null value is sent empty), or
	 * "" for no parameters.
	 */
	public static String buildQuery(Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				query.append(query.length() == 0 ? "?" : "&");
				query.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
				query.append("=");
				String value = entry.getValue();
				query.append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return query.toString();
	}
}
