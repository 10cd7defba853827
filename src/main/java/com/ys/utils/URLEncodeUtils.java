/*
 * SMS text travels URL-encoded as UTF-8 on the gateway connection.
 */
package com.ys.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLEncodeUtils {
	/**
	 * Form encoding: a space becomes + and non-ASCII text becomes %-escaped UTF-8 bytes, which
	 * decodeToUTF_8 reverses. Every Java platform supports UTF-8, so the fallback to the raw text
	 * is not reached.
	 */
	public static String encodeFromUTF_8(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	public static String decodeToUTF_8(String str) {
		try {
			return URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
