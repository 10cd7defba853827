/*
 * Declares device persistence and per-device send limits. getDeviceList and getDeviceTotal share
 * the name, ip, port, login_name and login_pwd filters, and getDeviceList adds page and rows. The
 * name and ip existence checks take a device_id as well.
 */
package com.ys.service.database;

import com.ys.domain.database.Device;
import com.ys.domain.database.DeviceLimit;

import java.util.List;

public interface IDeviceService {
	List<Device> getDevices();
	Device findDevice(int dev_id);
	List<Device> getDeviceList(int page, int rows, String name, String ip, String port, String login_name, String login_pwd);
	int getDeviceTotal(String name, String ip, String port, String login_name, String login_pwd);
	void deleteDevice(String ids);
	void saveDevice(Device device);
	void editDevice(Device device);
	List<String> getIPList();
	boolean existDevice(String ip);
	boolean RenameDevice(String name);
	boolean checkDeviceNameExist(String name, int device_id);
	boolean checkDeviceIpExist(String ip, int device_id);
	Device getDevice(String ip);
	List<Device> getSystemAll();
	void setLimit(int id, int day, int week, int month, int curday, int curweek, int curmonth, int port);
	List<DeviceLimit> getLimit(int dev_id);
	void initDeviceLimit(int type);
	void updateSendLimit(int dev_id, String port, int count);
	void resetDeviceLimit(int id, int type);
}
