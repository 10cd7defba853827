/*
 * One row of the outbox table; each property is a column of the same name.
 */
package com.ys.domain.database;

import java.io.Serializable;

/**
 * handleNotifySMS fills every field but outbox_id, saves the row with status 2, then sends it. The
 * tests poll for status 1 as the sign that the gateway reported the SMS sent.
 */
public class Outbox implements Serializable {
	private int outbox_id;
	private String phone;
	private String content;
	private String time;
	private String sim;
	private int status;
	/**
	 * Set by handleNotifySMS from hashCode() of the unsaved object. Outbox does not override
	 * hashCode, so the value is Object's identity hash and does not follow the field values.
	 */
	private String hash_id;
	private String user;
	private int device_id;

	public int getOutbox_id() {
		return outbox_id;
	}

	public void setOutbox_id(int outbox_id) {
		this.outbox_id = outbox_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSim() {
		return sim;
	}

	public void setSim(String sim) {
		this.sim = sim;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getHash_id() {
		return hash_id;
	}

	public void setHash_id(String hash_id) {
		this.hash_id = hash_id;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}
}
