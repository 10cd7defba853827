/*
 * One row of the device table; each property is a column of the same name.
 */
package com.ys.domain.database;

import java.io.Serializable;

/**
 * handleNotifySMS finds the gateway by ip: DeviceManager is asked for the socket and reader thread
 * keyed on getIp. When no socket is open for that ip, nothing is forwarded.
 */
public class Device implements Serializable {
	private int device_id;
	private String name;
	private String ip;
	/**
	 * Unlike the String port of ClockSMS and SimRoute this is an int, read with getInt, so NULL
	 * gives 0.
	 */
	private int port;
	private String login_name;
	private String login_pwd;

	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public String getLogin_pwd() {
		return login_pwd;
	}

	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}
}
