/*
 * One row of the grouplist table; each property is a column of the same name.
 */
package com.ys.domain.database;

import java.io.Serializable;

public class GroupList implements Serializable {
	private int group_id;
	private String name;
	private String user;

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
