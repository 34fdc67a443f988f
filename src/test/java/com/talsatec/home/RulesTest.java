/*
 * Exercises the networking layer against BackendStandIn through a real Volley queue. send wraps
 * any request with a callback that stores either the response or the error in a one-slot array,
 * then idles until the slot is filled. Callers cast the result to what they expect.
 */
package com.talsatec.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.talsatec.AppTest;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.HttpRequest;
import com.talsatec.util.MultipartEntity;
import com.talsatec.util.RequestParams;
import com.talsatec.util.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The rules the home jobs rest on: the reply of ApiRequest, and the multipart body of RequestParams. */
public class RulesTest extends AppTest {

	/** Sends the request through Volley as the screens do and returns what reaches its callback. */
	private static Object send(java.util.function.Function<ResponseCallback, Request<?>> make) {
		// A one-element array lets the anonymous callback hand its value to the enclosing method,
		// since a plain local cannot be assigned from inside it.
		Object[] got = new Object[1];
		Volley.newRequestQueue(app()).add(make.apply(new ResponseCallback() {
			@Override
			public void onResponse(Object response) {
				got[0] = response;
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors go into the same slot. A failed request then surfaces as a
				// ClassCastException at the caller's cast instead of as a hang.
				got[0] = error;
			}
		}));
		idleUntil(() -> got[0] != null);
		return got[0];
	}

	@Test
	public void apiRequestDecodesTheDataOfTheReplyAndKeepsCodeAndMessage() throws Exception {
		String url = "http://appserver.example/api/city/list";
		// HttpRequest with method 0 returns raw bytes whose data field is a single base64-alphabet
		// string. ApiRequest on the same url must turn it into a four-city JSON array.
		JSONObject raw = new JSONObject(new String((byte[]) send(cb -> new HttpRequest(0, url, null, cb)), StandardCharsets.UTF_8));
		assertTrue(raw.getString("data").matches("[A-Za-z0-9+/=]+"));
		JSONObject reply = (JSONObject) send(cb -> new ApiRequest(url, cb));
		assertEquals("0", reply.get("code"));
		assertEquals("ok", reply.get("message"));
		JSONArray cities = reply.getJSONArray("data");
		assertEquals(4, cities.length());
		assertEquals("北京", cities.getJSONObject(0).getString("cname"));

		// An unknown session gives code 10009, with data decoded to an empty object.
		reply = (JSONObject) send(cb -> new ApiRequest("http://api.example/app/user/info?sessionId=unknown", cb));
		assertEquals("10009", reply.get("code"));
		assertEquals(0, reply.getJSONObject("data").length());
	}

	/**
	 * Builds one text field and one file. It is called twice so that the local body checks and the
	 * upload each use their own params.
	 */
	private static RequestParams headParams(String session, File file) {
		RequestParams params = new RequestParams();
		params.put("sessionId", session);
		params.addFile("headImg", file);
		return params;
	}

	@Test
	public void aRequestWithAFileSendsAMultipartBodyThatTheServerReads() throws Exception {
		String session = logIn();
		File file = File.createTempFile("head", ".png");
		// 0x89 and 0xff are not valid UTF-8 on their own, so a body that re-encoded the file as
		// text would not round-trip these bytes.
		byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
		Files.write(file.toPath(), picture);
		HttpEntity entity = headParams(session, file).getEntity();
		assertTrue(entity instanceof MultipartEntity);
		String boundary = entity.getContentType().getValue().replaceFirst("multipart/form-data; boundary=", "");
		// The boundary must be exactly 30 characters drawn from dashes, underscores, digits and
		// letters.
		assertTrue(boundary, boundary.matches("[-_0-9a-zA-Z]{30}"));
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		entity.writeTo(body);
		// ISO-8859-1 maps each byte to one char, so the binary file part cannot disturb the string
		// checks.
		String text = body.toString(StandardCharsets.ISO_8859_1);
		assertTrue(text.startsWith("--" + boundary + "\r\nContent-Disposition: form-data; name=\"sessionId\""));
		assertTrue(text.contains("name=\"headImg\"; filename=\"" + file.getName() + "\""));
		assertTrue(text.endsWith("\r\n--" + boundary + "--\r\n"));
		// The declared length must equal the number of bytes writeTo actually emitted.
		assertEquals(body.size(), entity.getContentLength());

		// Method 1 posts the params to updateHead. The returned headImg path, with its host
		// stripped, must serve back exactly the uploaded bytes.
		byte[] reply = (byte[]) send(cb -> new HttpRequest(1, "http://appserver.example/api/user/updateHead", headParams(session, file), cb));
		String head = new JSONObject(new String(reply, StandardCharsets.UTF_8)).getJSONObject("data").getString("headImg");
		assertArrayEquals(picture, BackendStandIn.served(head.replace("http://appserver.example", "")));
	}
}
