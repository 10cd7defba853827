/*
 * Writes and queries rows of the log table. saveLog inserts an entry, and getLatestLog returns at
 * most the two newest type 2 entries for a user. getLogs and getLogNumber build the same type, ip
 * and time filters for a page of entries and for their total. getLogs is scoped to a passed user
 * name, while getLogNumber uses the session user.
 */
package com.ys.dao.impl;

import com.opensymphony.xwork2.ActionContext;
import com.ys.dao.ILogDAO;
import com.ys.domain.database.Log;
import com.ys.domain.database.User;
import com.ys.jdbc.JdbcUtils;
import com.ys.utils.MySQLUtils;

import java.util.List;

public class LogDAOImpl implements ILogDAO {

	@Override
	public void saveLog(Log log) {
		// No column list is given, so values bind by position: null for the first column, then
		// type, time, ip and user.
		String sql = "insert into log values(null,?,?,?,?)";
		JdbcUtils.getJdbcOperator().update(sql, log.getType(),log.getTime(),log.getIp(),log.getUser());
	}

	@Override
	public List<Log> getLatestLog(String name) {
		// Newest first with limit 0,2 keeps at most two entries.
		String sql = "select * from log where type=2 and user = ? order by time desc limit 0,2";
		List<Log> list = JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, Log.class,name);
		return list;
	}

	@Override
	public List<Log> getLogs(int page,int size, int type, String ip, String startTime,String endTime,String name) {
		String sql = "select * from log where 1=1";
		// A type of 0 means all types. Any other value is concatenated as a number.
		if(type!=0){
			sql+=" and type = "+type;
		}
		if(ip!=null && !ip.equals("")){
			sql+=" and ip like  '%"+MySQLUtils.handleEscapeChar(ip)+"%'";
		}
		if(startTime!=null && !startTime.equals("")){
			sql+=" and time > '"+MySQLUtils.handleEscapeChar(startTime)+"'";
		}
		if(endTime!=null && !endTime.equals("")){
			sql+=" and time < '"+MySQLUtils.handleEscapeChar(endTime)+"'";
		}
		sql+=" and user = ?  order by time desc limit ?,? ";
		// page is 1-based: page 4 with size 10 gives offset 30.
		int start = (page-1)*size;
		List<Log> list = JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, Log.class,name,start,size);
		return list;
	}

	@Override
	public int getLogNumber(int type, String ip, String startTime, String endTime) {
		String sql = "select count(*) from log where 1=1";
		if(type!=0){
			sql+=" and type = "+type;
		}
		if(ip!=null && !ip.equals("")){
			sql+=" and ip like  '%"+MySQLUtils.handleEscapeChar(ip)+"%'";
		}
		if(startTime!=null && !startTime.equals("")){
			sql+=" and time > '"+MySQLUtils.handleEscapeChar(startTime)+"'";
		}
		if(endTime!=null && !endTime.equals("")){
			sql+=" and time < '"+MySQLUtils.handleEscapeChar(endTime)+"'";
		}
		// The user here comes from the session, so the count matches getLogs only when name is the
		// session user's name.
		sql+=" and user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		int number = JdbcUtils.getJdbcOperator().queryForInt(sql, user.getUsername());
		return number;
	}
	
}
