/*
 * Declares device storage: paged, filtered listing with a matching total, add, edit and delete,
 * existence checks by IP, lookups by id or IP, and per-device sending limits that are initialised,
 * updated on send and reset.
 */
package com.ys.dao;

import com.ys.domain.database.Device;
import com.ys.domain.database.DeviceLimit;

import java.util.List;

public interface IDeviceDAO {

	/** 查询所有的设备 */
	public List<Device> getDevices();

	/** 根据设备号 查询设备对象 */
	public Device findDevice(int id);

	/** 按条件查询设备列表 */
	public List<Device> getDeviceList(int page, int rows, String name, String ip, String port,
			String login_name, String login_pwd);

	/** 按条件查询设备总数 */
	public int getDeviceTotal(String name, String ip, String port, String login_name, String login_pwd);

	/** 删除设备 */
	public void deleteDevice(String deviceId);

	/** 添加设备 */
	public void saveDevice(Device device);

	/** 编辑设备参数 */
	public void editDevice(Device device);

	/** 获取系统中所有的IP列表 */
	public List<String> getIPList();

	/** 判断IP是否已经在系统中存在 */
	public boolean existDevice(String ip);

	/**
	 * RenameDevice and RenameDeviceIdentify come as a pair: one takes only a name, the other a
	 * name and an id.
	 */
	public boolean RenameDevice(String name);

	public boolean RenameDeviceIdentify(String name, int id);

	/**
	 * Overload of the existence check that also takes an id, beside existDevice, which takes only
	 * the IP.
	 */
	public boolean existDeviceIdentify(String ip, int id);
	
	/** 根据IP地址查询设备对象 */
	public Device getDevice(String ip);
	
	/** 获取系统中所有的设备 */
	public List<Device> getSystemAll();
	
	/** 设置设备的发送限制 */
	public void setLimit(int id, int day, int week, int month, int curday, int curweek, int curmonth, int port);
	
	/** 获取设备的发送限制 */
	public List<DeviceLimit> getLimit(int dev_id);
	
	/** 添加设备限制的记录 */
	public void initDeviceLimit(int type);
	
	/** 更新设备发送时设备限制 */
	public void updateSendLimit(int id, String port, int count);
	
	/** 重置设备限制 */
	public void resetDeviceLimit(int id, int type);
}
