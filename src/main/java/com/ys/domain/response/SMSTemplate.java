/*
 * Fills a text template by replacing each marker occurrence ("xx" by default) with values set by
 * position. The constructor counts the markers once and sizes the value array to that count.
 */
package com.ys.domain.response;

import com.ys.utils.StringUtils;

import java.util.regex.Matcher;

public class SMSTemplate {
	private String smsStr;
	private String[] values;
	private int size;
	private String matchStr = "xx";

	public SMSTemplate(String str) {
		this.smsStr = str;
		this.size = StringUtils.SizeOfSubString(smsStr, matchStr);
		this.values = new String[this.size];
	}

	public SMSTemplate(String str, String match) {
		this.smsStr = str;
		this.matchStr = match;
		this.size = StringUtils.SizeOfSubString(smsStr, matchStr);
		this.values = new String[this.size];
	}

	public void setValue(int index, String s) {
		if (index > this.size)
			throw new IndexOutOfBoundsException();
		this.values[index] = s;
	}

	@Override
	public String toString() {
		String genStr = smsStr;
		// Each pass replaces the first marker still present, so values[0] fills the leftmost one.
		// An unset value is null and makes quoteReplacement throw. A value that itself contains
		// the marker would be matched again on the next pass.
		for (int i = 0; i < this.size; i++) {
			String regMatch = StringUtils.handleReg(matchStr);
			// values are inserted literally, so '$' and '\' in them are kept as they are
			genStr = genStr.replaceFirst(regMatch, Matcher.quoteReplacement(values[i]));
		}
		return genStr;
	}
}
