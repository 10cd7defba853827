/*
 * One row of the simroute table; each property is a column of the same name.
 */
package com.ys.domain.database;

import java.io.Serializable;

public class SimRoute implements Serializable {
	private int simroute_id;
	private int device_id;
	private String prefix;
	private String port;

	public int getSimroute_id() {
		return simroute_id;
	}

	public void setSimroute_id(int simroute_id) {
		this.simroute_id = simroute_id;
	}

	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}
}
