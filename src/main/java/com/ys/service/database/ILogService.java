/*
 * Declares log persistence. getLogNumber and getLogs share the beforeDay, sn, number and content
 * filters, and getLogs adds paging and sendTime.
 */
package com.ys.service.database;

import com.ys.domain.database.Log;

import java.util.List;

public interface ILogService {
	void saveLog(Log LogInfo);
	int getLogNumber(int beforeDay, String sn, String number, String content);
	List<Log> getLogs(int firstIndex, int offset, int beforeDay, String sn, String number, String content, String sendTime);
	List<Log> getLatestLog(String imei);
}
