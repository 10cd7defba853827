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
	public List<Device> getDeviceList(int page, int rows, String identify, String ip, String mode,
			String signal, String status);

	/** 按条件查询设备总数 */
	public int getDeviceTotal(String identify, String ip, String mode, String signal, String status);

	/** 删除设备 */
	public void deleteDevice(String ids);

	/** 添加设备 */
	public void saveDevice(Device device);

	/** 编辑设备参数 */
	public void editDevice(Device device);

	/** 获取系统中所有的IP列表 */
	public List<String> getIPList();

	/** 判断IP是否已经在系统中存在 */
	public boolean existDevice(String ip);

	public boolean RenameDevice(String identify);

	public boolean RenameDeviceIdentify(String identify, int id);

	public boolean existDeviceIdentify(String identify, int id);
	
	/** 根据IP地址查询设备对象 */
	public Device getDevice(String ip);
	
	/** 获取系统中所有的设备 */
	public List<Device> getSystemAll();
	
	/** 设置设备的发送限制 */
	public void setLimit(int devId, int day, int week, int month, int oneHour, int oneMinute, int interval, int nohourStart);
	
	/** 获取设备的发送限制 */
	public List<DeviceLimit> getLimit(int devId);
	
	/** 添加设备限制的记录 */
	public void initDeviceLimit(int devId);
	
	/** 更新设备发送时设备限制 */
	public void updateSendLimit(int devId, String type, int count);
	
	/** 重置设备限制 */
	public void resetDeviceLimit(int devId, int type);
}
