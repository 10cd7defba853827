/*
 * Dates as text, "yyyy-MM-dd HH:mm:ss" unless a pattern is given.
 */
package com.ys.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String dateToString(Date date) {
		return dateToString(date, DEFAULT_PATTERN);
	}

	/**
	 * A new SimpleDateFormat is built on every call, so no instance is shared between calling
	 * threads.
	 */
	public static String dateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	//不能解析时返回null
	public static Date stringToDate(String str, String pattern) {
		// Null input and text that does not parse both give null. parse reads only a leading
		// match, so text after a full date is ignored.
		if (str == null)
			return null;
		try {
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String getCurDate() {
		return dateToString(new Date());
	}
}
