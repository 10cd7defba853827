/*
 * One row of the blacklist table; each property is a column of the same name.
 */
package com.ys.domain.database;

import java.io.Serializable;

public class Blacklist implements Serializable {
	private int blacklist_id;
	private int type;
	private String number;
	private String user;

	public int getBlacklist_id() {
		return blacklist_id;
	}

	public void setBlacklist_id(int blacklist_id) {
		this.blacklist_id = blacklist_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
