/*
 * Links a user to a device and keeps the SIMs that user may use as one comma-separated string,
 * which is parsed on demand.
 */
package com.ys.domain.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserDevice implements Serializable {
	private int userdevice_id;
	private int user_id;
	private int device_id;
	private String sims;
	public String getSims() {
		return sims;
	}
	public void setSims(String sims) {
		this.sims = sims;
	}
	public int getUserdevice_id() {
		return userdevice_id;
	}
	public void setUserdevice_id(int userdevice_id) {
		this.userdevice_id = userdevice_id;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public int getDevice_id() {
		return device_id;
	}
	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}
	/**
	 * The list is rebuilt on every call, so "1,3,4" gives [1, 3, 4] and duplicates are kept. A
	 * null sims throws NullPointerException, while an empty string or a space beside a number
	 * throws NumberFormatException.
	 */
	public List<Integer> getAllowSims(){
		String []strList=sims.split(",");
		List<Integer>allowSims=new ArrayList<>();
		for(String s:strList){
			allowSims.add(Integer.parseInt(s));
		}
		return allowSims;
	}
}
