/*
 * Holds per-device counters as pairs: a total and a current value for each of day, week and month,
 * plus a port number. There is no logic here, since every getter and setter only reads or writes
 * its single field. Nothing in this class compares a current count against its total or resets the
 * counters, so those rules must be kept by the callers.
 */
package com.ys.domain.database;

public class DeviceLimit {
	private int devicelimit_id;
	private int device_id;
	/**
	 * Totals and current counts are stored independently, so nothing stops a current value from
	 * exceeding its total.
	 */
	private int totalday;
	private int totalweek;
	private int totalmonth;
	private int currentday;
	private int currentweek;
	private int currentmonth;
	/**
	 * The port is a plain int with no range check.
	 */
	private int port;

	public int getDevicelimit_id() {
		return devicelimit_id;
	}

	public void setDevicelimit_id(int devicelimit_id) {
		this.devicelimit_id = devicelimit_id;
	}

	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}

	public int getCurrentday() {
		return currentday;
	}

	public void setCurrentday(int currentday) {
		this.currentday = currentday;
	}
	
	
	public int getCurrentweek() {
		return currentweek;
	}

	public void setCurrentweek(int currentweek) {
		this.currentweek = currentweek;
	}

	public int getCurrentmonth() {
		return currentmonth;
	}

	public void setCurrentmonth(int currentmonth) {
		this.currentmonth = currentmonth;
	}

	public int getTotalday() {
		return totalday;
	}

	public void setTotalday(int totalday) {
		this.totalday = totalday;
	}

	public int getTotalweek() {
		return totalweek;
	}

	public void setTotalweek(int totalweek) {
		this.totalweek = totalweek;
	}

	public int getTotalmonth() {
		return totalmonth;
	}

	public void setTotalmonth(int totalmonth) {
		this.totalmonth = totalmonth;
	}


	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

}
