/*
 * One row of the constsms table; each property is a column of the same name.
 */
package com.ys.domain.database;

import java.io.Serializable;

public class ConstSMS implements Serializable {
	private int constsms_id;
	private String content;
	private String user;

	public int getConstsms_id() {
		return constsms_id;
	}

	public void setConstsms_id(int constsms_id) {
		this.constsms_id = constsms_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
