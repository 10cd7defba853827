/*
 * Declares user-to-device links. alterUserDevice and removeOldAllowInfo take several ids packed in
 * one String, while lookups go by user, by device or by the pair.
 */
package com.ys.service.database;

import com.ys.domain.database.UserDevice;

import java.util.List;

public interface IUserDeviceService {
	UserDevice findUserDevice(int user_id, int device_id);
	void alterUserDevice(int user_id, String ids, String permission);
	List<UserDevice> findDevices(int user_id);
	List<UserDevice> getSystemAll();
	List<UserDevice> getUsersOfDevice(int deviceId);
	void removeAllByUser(int user_id);
	void removeOldAllowInfo(int deviceId, String ids);
}
