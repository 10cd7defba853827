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
	 * The ids arrive as one String and go to the DAO as is.
	 */
	public List<Log> getLatestLog(String ids) {
		return DAOFactory.getInstance().getLogDAO().getLatestLog(ids);
	}

	/**
	 * Receives an account_list filter that getLogNumber does not take, so the counting call gets
	 * only the account type, operator and time range.
	 */
	public List<Log> getLogs(int page, int pageSize, int accounttype, String operator, String startTime, String endTime, String account_list) {
		return DAOFactory.getInstance().getLogDAO().getLogs(page, pageSize, accounttype, operator, startTime, endTime, account_list);
	}

	public int getLogNumber(int accounttype, String operator, String startTime, String endTime) {
		return DAOFactory.getInstance().getLogDAO().getLogNumber(accounttype, operator, startTime, endTime);
	}
}
