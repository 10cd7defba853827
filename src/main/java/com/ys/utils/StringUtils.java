/*
 * String helpers for templates, phone numbers, file paths and the database context file.
 */
package com.ys.utils;

import java.io.File;
import java.util.regex.Pattern;

public class StringUtils {
	//子串在字符串中出现的次数
	public static int SizeOfSubString(String str, String sub) {
		int count = 0;
		// Counts non-overlapping matches by resuming after each one: "aaaa" holds "aa" twice, not
		// three times. An empty sub gives 0.
		for (int i = str.indexOf(sub); i >= 0 && !sub.isEmpty(); i = str.indexOf(sub, i + sub.length()))
			count++;
		return count;
	}

	//匹配符作为普通文本的正则表达式
	public static String handleReg(String match) {
		return Pattern.quote(match);
	}

	public static boolean isPhoneNumber(String phone) {
		// An optional leading + and then 3 to 20 digits, nothing else: "+8613800000000" passes,
		// while "138-0000" and "12" fail.
		return phone.matches("\\+?\\d{3,20}");
	}

	public static String removeBlankChar(String str) {
		return str.replaceAll("\\s", "");
	}

	public static String getFileConnectChar() {
		return File.separator;
	}

	public static String getRealFilePath(String path) {
		return path.replace("/", File.separator);
	}

	//META-INF/context.xml: the same DataSource that InstallAction writes into server.xml
	public static String generateContext(String username, String password, int port) {
		// The & separators in the JDBC URL are written as &amp; because the text is XML. Only the
		// MySQL port varies; the database is always smscenter.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<Context>\n"
				+ "\t<Resource name=\"jdbc/mysql\" auth=\"Container\" type=\"javax.sql.DataSource\"\n"
				+ "\t\tmaxActive=\"100\" maxIdle=\"30\" maxWait=\"10000\"\n"
				+ "\t\tusername=\"" + username + "\" password=\"" + password + "\"\n"
				+ "\t\tdriverClassName=\"com.mysql.jdbc.Driver\"\n"
				+ "\t\turl=\"jdbc:mysql://localhost:" + port
				+ "/smscenter?autoReconnect=true&amp;useUnicode=true&amp;characterEncoding=utf8\"/>\n"
				+ "</Context>\n";
	}
}
