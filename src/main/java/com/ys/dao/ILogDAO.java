/*
 * Declares log storage: saving entries, a count filtered by type, IP and time range, paged listing
 * that also filters by name, and a user's latest entries.
 */
package com.ys.dao;

import com.ys.domain.database.Log;

import java.util.List;

public interface ILogDAO {
	/** 保存一条新的日志 */
	public void saveLog(Log log);

	/** 获取所有日志详单记录条数 */
	public int getLogNumber(int type, String ip, String startTime, String endTime);

	/** 获取日志列表 */
	public List<Log> getLogs(int page, int size, int type, String ip, String startTime,
			String endTime, String name);

	/** 获取用户最新的日志 */
	public List<Log> getLatestLog(String name);
}
