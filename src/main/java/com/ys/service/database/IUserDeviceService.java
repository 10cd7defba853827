/*
 * Declares user-to-device links. alterUserDevice takes a device id and its SIMs as Strings,
 * removeOldAllowInfo a comma-separated list of allowed device ids, while lookups go by user, by
 * device or by the pair.
 */
package com.ys.service.database;

import com.ys.domain.database.UserDevice;

import java.util.List;

public interface IUserDeviceService {
	UserDevice findUserDevice(int user_id, int device_id);
	void alterUserDevice(int user_id, String device_id, String sims);
	List<UserDevice> findDevices(int user_id);
	List<UserDevice> getSystemAll();
	List<UserDevice> getUsersOfDevice(int device_id);
	void removeAllByUser(int user_id);
	void removeOldAllowInfo(int user_id, String allowDevice);
}
