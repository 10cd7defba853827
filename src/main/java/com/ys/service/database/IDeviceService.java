/*
 * Declares device persistence and per-device send limits. getDeviceList and getDeviceTotal share
 * the ip, name, port, status and apiver filters, and getDeviceList adds page and rows. The name
 * and ip existence checks take a device_id as well.
 */
package com.ys.service.database;

import com.ys.domain.database.Device;
import com.ys.domain.database.DeviceLimit;

import java.util.List;

public interface IDeviceService {
	List<Device> getDevices();
	Device findDevice(int device_id);
	List<Device> getDeviceList(int page, int rows, String ip, String name, String port, String status, String apiver);
	int getDeviceTotal(String ip, String name, String port, String status, String apiver);
	void deleteDevice(String ids);
	void saveDevice(Device device);
	void editDevice(Device device);
	List<String> getIPList();
	boolean existDevice(String name);
	boolean RenameDevice(String name);
	boolean checkDeviceNameExist(String name, int device_id);
	boolean checkDeviceIpExist(String ip, int device_id);
	Device getDevice(String name);
	List<Device> getSystemAll();
	/**
	 * Takes one int per period from minute to month, then totalSend and clearDefend, all for a
	 * single deviceID.
	 */
	void setLimit(int deviceID, int minuteSend, int hourSend, int daySend, int weekSend, int monthSend,int totalSend, int clearDefend);
	List<DeviceLimit> getLimit(int userID);
	void initDeviceLimit(int deviceId);
	void updateSendLimit(int deviceId, String accountName, int sent);
	void resetDeviceLimit(int sendTime, int monthday);
}
