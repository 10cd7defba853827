/*
 * Stores and queries log entries by forwarding each call to the log DAO from
 * DAOFactory.getInstance(). The class holds no state and does no checking of its own.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.Log;
import com.ys.service.database.ILogService;

import java.util.List;

public class LogServiceImpl implements ILogService {

	public void saveLog(Log log) {
		DAOFactory.getInstance().getLogDAO().saveLog(log);
	}

	/**
	 * The user name goes to the DAO as is.
	 */
	public List<Log> getLatestLog(String name) {
		return DAOFactory.getInstance().getLogDAO().getLatestLog(name);
	}

	/**
	 * Receives a user name that getLogNumber does not take, so the counting call gets only the
	 * type, ip and time range.
	 */
	public List<Log> getLogs(int page, int size, int type, String ip, String startTime, String endTime, String name) {
		return DAOFactory.getInstance().getLogDAO().getLogs(page, size, type, ip, startTime, endTime, name);
	}

	public int getLogNumber(int type, String ip, String startTime, String endTime) {
		return DAOFactory.getInstance().getLogDAO().getLogNumber(type, ip, startTime, endTime);
	}
}
