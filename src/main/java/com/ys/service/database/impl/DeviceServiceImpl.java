/*
 * Exposes device records and per-device send limits to the rest of the program by forwarding each
 * call unchanged to the device DAO from DAOFactory.getInstance(). The class keeps no fields, so
 * instances share no state of their own, and each method looks the DAO up again on every call.
 * Every argument and return value passes through as given, including nulls.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.Device;
import com.ys.domain.database.DeviceLimit;
import com.ys.service.database.IDeviceService;

import java.util.List;

public class DeviceServiceImpl implements IDeviceService {

	public List<Device> getDevices() {
		return DAOFactory.getInstance().getDeviceDAO().getDevices();
	}

	public Device findDevice(int dev_id) {
		return DAOFactory.getInstance().getDeviceDAO().findDevice(dev_id);
	}

	/**
	 * Takes the same five filters as getDeviceTotal after the page and row arguments, so a paged
	 * grid should pass identical filter values to both calls for the page and its total count to
	 * describe the same rows.
	 */
	public List<Device> getDeviceList(int page, int row, String name, String ip, String port, String login_name, String login_pwd) {
		return DAOFactory.getInstance().getDeviceDAO().getDeviceList(page, row, name, ip, port, login_name, login_pwd);
	}

	public int getDeviceTotal(String name, String ip, String port, String login_name, String login_pwd) {
		return DAOFactory.getInstance().getDeviceDAO().getDeviceTotal(name, ip, port, login_name, login_pwd);
	}

	public void deleteDevice(String ids) {
		DAOFactory.getInstance().getDeviceDAO().deleteDevice(ids);
	}

	public void saveDevice(Device device) {
		DAOFactory.getInstance().getDeviceDAO().saveDevice(device);
	}

	public void editDevice(Device device) {
		DAOFactory.getInstance().getDeviceDAO().editDevice(device);
	}

	public List<String> getIPList() {
		return DAOFactory.getInstance().getDeviceDAO().getIPList();
	}

	public boolean existDevice(String ip) {
		return DAOFactory.getInstance().getDeviceDAO().existDevice(ip);
	}

	public boolean RenameDevice(String name) {
		return DAOFactory.getInstance().getDeviceDAO().RenameDevice(name);
	}

	/**
	 * Forwards to the DAO's RenameDeviceIdentify, not to a method of the same name, and passes the
	 * id alongside the name unchanged.
	 */
	public boolean checkDeviceNameExist(String name, int id) {
		return DAOFactory.getInstance().getDeviceDAO().RenameDeviceIdentify(name, id);
	}

	/**
	 * Forwards to the DAO's existDeviceIdentify with the ip and id exactly as given.
	 */
	public boolean checkDeviceIpExist(String ip, int id) {
		return DAOFactory.getInstance().getDeviceDAO().existDeviceIdentify(ip, id);
	}

	public Device getDevice(String ip) {
		return DAOFactory.getInstance().getDeviceDAO().getDevice(ip);
	}

	public List<Device> getSystemAll() {
		return DAOFactory.getInstance().getDeviceDAO().getSystemAll();
	}

	@Override
	public List<DeviceLimit> getLimit(int dev_id) {
		return DAOFactory.getInstance().getDeviceDAO().getLimit(dev_id);
	}

	@Override
	public void initDeviceLimit(int type) {
		DAOFactory.getInstance().getDeviceDAO().initDeviceLimit(type);
	}

	/**
	 * The eight ints reach the DAO in this exact order, so callers must keep the day, week, month
	 * and current-count positions straight.
	 */
	@Override
	public void setLimit(int id, int day, int week, int month, int curday, int curweek, int curmonth, int port) {
		DAOFactory.getInstance().getDeviceDAO().setLimit(id, day, week, month, curday, curweek, curmonth, port);
	}

	/**
	 * The port here is a String, while setLimit takes it as an int; each value is handed on in the
	 * type it arrives in.
	 */
	@Override
	public void updateSendLimit(int dev_id, String port, int count) {
		DAOFactory.getInstance().getDeviceDAO().updateSendLimit(dev_id, port, count);
	}

	@Override
	public void resetDeviceLimit(int id, int type) {
		DAOFactory.getInstance().getDeviceDAO().resetDeviceLimit(id, type);
	}
}
