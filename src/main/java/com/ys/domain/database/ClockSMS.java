/*
 * One row of the clocksms table; each property is a column of the same name.
 */
package com.ys.domain.database;

import java.io.Serializable;

/**
 * Filled from a row by JdbcOperatorImpl.queryForJavaBeanList, which calls each one-argument setter
 * named "set" plus a column label, ignoring case; a setter renamed away from its column is never
 * called, and int columns such as circulation come in through getInt, so a NULL is read as 0.
 */
public class ClockSMS implements Serializable {
	private int clock_id;
	private String recv;
	private String content;
	/**
	 * GatewayTest gives the send time as text in the DateUtils default pattern, year first down to
	 * the second.
	 */
	private String sendtime;
	private String user;
	private int device_id;
	private String port;
	private int circulation;

	public int getClock_id() {
		return clock_id;
	}

	public void setClock_id(int clock_id) {
		this.clock_id = clock_id;
	}

	public String getRecv() {
		return recv;
	}

	public void setRecv(String recv) {
		this.recv = recv;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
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

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public int getCirculation() {
		return circulation;
	}

	public void setCirculation(int circulation) {
		this.circulation = circulation;
	}
}
