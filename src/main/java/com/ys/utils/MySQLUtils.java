/*
 * Escapes a value that the DAOs inline into a quoted SQL string, either a LIKE pattern or a plain
 * comparison, so it can neither end the quotes nor act as a wildcard.
 */
package com.ys.utils;

public class MySQLUtils {
	public static String handleEscapeChar(String str) {
		return str.replaceAll("([\\\\'\"%_])", "\\\\$1");
	}
}
