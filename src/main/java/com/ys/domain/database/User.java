/*
 * One row of the user table; each property is a column of the same name.
 */
package com.ys.domain.database;

import java.io.Serializable;

/**
 * handleNotifySMS finds the user with findUserByID, giving user_id as text, and reads
 * notifynumber: null or empty means no forwarded copies of received SMS, and any other value is
 * used as the destination phone exactly as stored.
 */
public class User implements Serializable {
	private int user_id;
	private String username;
	private String password;
	private int authority;
	private String createtime;
	private String autoblackkey;
	private String notifynumber;

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getAuthority() {
		return authority;
	}

	public void setAuthority(int authority) {
		this.authority = authority;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getAutoblackkey() {
		return autoblackkey;
	}

	public void setAutoblackkey(String autoblackkey) {
		this.autoblackkey = autoblackkey;
	}

	public String getNotifynumber() {
		return notifynumber;
	}

	public void setNotifynumber(String notifynumber) {
		this.notifynumber = notifynumber;
	}
}
