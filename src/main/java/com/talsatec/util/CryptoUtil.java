package com.talsatec.util;

import java.security.MessageDigest;

import android.util.Base64;

/**
 * Decodes the data field of a reply and digests passwords before they are sent.
 */
public class CryptoUtil {

	/**
	 * The data field of a reply is Base64 of its UTF-8 JSON text.
	 */
	public static String transform(String data) throws Exception {
		return new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
	}

	/**
	 * MD5 of the UTF-8 text as lower-case hex.
	 */
	public static String encrypt(String text) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte[] digest = md5.digest(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// b & 0xff turns the signed byte into 0..255, and %02x pads it to two digits. The 16
			// digest bytes give 32 characters.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
