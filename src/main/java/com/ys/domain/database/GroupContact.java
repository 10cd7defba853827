/*
 * One row of the groupcontact table; each property is a column of the same name.
 */
package com.ys.domain.database;

import java.io.Serializable;

/**
 * Pairs a group id with a contact id for the named user; both ids are ints, so a NULL column
 * reaches the bean as 0 through getInt rather than staying unset.
 */
public class GroupContact implements Serializable {
	private int groupcontact_id;
	private int group_id;
	private int contact_id;
	private String user;

	public int getGroupcontact_id() {
		return groupcontact_id;
	}

	public void setGroupcontact_id(int groupcontact_id) {
		this.groupcontact_id = groupcontact_id;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public int getContact_id() {
		return contact_id;
	}

	public void setContact_id(int contact_id) {
		this.contact_id = contact_id;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
