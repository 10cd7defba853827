/*
 * Declares log persistence. getLogNumber and getLogs share the type, ip and time-range filters,
 * and getLogs adds paging and the user name.
 */
package com.ys.service.database;

import com.ys.domain.database.Log;

import java.util.List;

public interface ILogService {
	void saveLog(Log log);
	int getLogNumber(int type, String ip, String startTime, String endTime);
	List<Log> getLogs(int page, int size, int type, String ip, String startTime, String endTime, String name);
	List<Log> getLatestLog(String name);
}
