/*
 * One row of the inbox table; each property is a column of the same name.
 */
package com.ys.domain.database;

import java.io.Serializable;

/**
 * Passed to InboxAction.handleNotifySMS after it is saved. GatewayTest shows a long message
 * received in parts ending up as a single row holding the whole text.
 */
public class Inbox implements Serializable {
	private int inbox_id;
	private String sender;
	private String content;
	private int status;
	private String time;
	/**
	 * Text, but it must hold a whole number whenever a user's sims list is set: handleNotifySMS
	 * runs Integer.parseInt on it to check the allowed SIMs, and anything else throws
	 * NumberFormatException.
	 */
	private String sim;
	private int pushed;
	private int device_id;

	public int getInbox_id() {
		return inbox_id;
	}

	public void setInbox_id(int inbox_id) {
		this.inbox_id = inbox_id;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public int getPushed() {
		return pushed;
	}

	public void setPushed(int pushed) {
		this.pushed = pushed;
	}

	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}
}
