/*
 * Links users to devices and their allowed SIMs by forwarding each call to the user-device DAO
 * from DAOFactory.getInstance(). No state is held, so the order of calls such as
 * removeOldAllowInfo and alterUserDevice is left to the caller.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.UserDevice;
import com.ys.service.database.IUserDeviceService;

import java.util.List;

public class UserDeviceServiceImpl implements IUserDeviceService {

	/**
	 * Looks up a single pairing by user id and device id, both ints.
	 */
	public UserDevice findUserDevice(int user_id, int dev_id) {
		return DAOFactory.getInstance().getUserDeviceDAO().findUserDevice(user_id, dev_id);
	}

	public List<UserDevice> findDevices(int user_id) {
		return DAOFactory.getInstance().getUserDeviceDAO().findDevices(user_id);
	}

	public List<UserDevice> getSystemAll() {
		return DAOFactory.getInstance().getUserDeviceDAO().getSystemAll();
	}

	public List<UserDevice> getUsersOfDevice(int dev_id) {
		return DAOFactory.getInstance().getUserDeviceDAO().getUsersOfDevice(dev_id);
	}

	/**
	 * The device id and SIM selection both arrive as Strings and are not parsed here.
	 */
	public void alterUserDevice(int user_id, String device_id, String sims) {
		DAOFactory.getInstance().getUserDeviceDAO().alterUserDevice(user_id, device_id, sims);
	}

	/**
	 * Takes only a user id, unlike removeOldAllowInfo, which also takes an allowDevice String that
	 * is passed through unchanged.
	 */
	public void removeAllByUser(int user_id) {
		DAOFactory.getInstance().getUserDeviceDAO().removeAllByUser(user_id);
	}

	public void removeOldAllowInfo(int user_id, String allowDevice) {
		DAOFactory.getInstance().getUserDeviceDAO().removeOldAllowInfo(user_id, allowDevice);
	}
}
