/*
 * Declares user-to-device permission links: find one link, change a user's allowed devices and
 * SIMs, list by user or by device, and remove a user's links or old ones.
 */
package com.ys.dao;

import com.ys.domain.database.UserDevice;

import java.util.List;

public interface IUserDeviceDAO {

	public UserDevice findUserDevice(int user_id, int dev_id);

	public void alterUserDevice(int user_id, String device_id, String sims);

	public List<UserDevice> findDevices(int user_id);

	/** 取出系统中所有的用户-设备信息 */
	public List<UserDevice> getSystemAll();

	/** 取出指定设备下的所有用户 */
	public List<UserDevice> getUsersOfDevice(int dev_id);

	/** 删除指定用户的所有权限信息 */
	public void removeAllByUser(int user_id);
	
	/** 移除指定设备的所有旧权限 */
	public void removeOldAllowInfo(int user_id, String allowDevice);
}
