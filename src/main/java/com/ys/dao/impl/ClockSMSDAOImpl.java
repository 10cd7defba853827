/*
 * Keeps timed messages in the clocksms table via JdbcUtils. Insert, update, delete by id, the
 * sweep by send time and the full listing act on whatever rows match their arguments. The filtered
 * count and the paged detail are restricted to the session's "user" and "dev_id" and build
 * identical conditions, so a page and its total agree.
 */
package com.ys.dao.impl;

import com.opensymphony.xwork2.ActionContext;
import com.ys.dao.IClockSMSDAO;
import com.ys.domain.database.ClockSMS;
import com.ys.domain.database.User;
import com.ys.jdbc.JdbcUtils;
import com.ys.utils.MySQLUtils;

import java.util.ArrayList;
import java.util.List;

public class ClockSMSDAOImpl implements IClockSMSDAO {

	@Override
	public void addClockSMS(ClockSMS sms) {
		// Positional insert: the leading NULL fills the first column, and the seven values must
		// follow the table's column order.
		String insertSQL = "insert into clocksms values(NULL,?,?,?,?,?,?,?)";
		JdbcUtils.getJdbcOperator().update(insertSQL, sms.getRecv(), sms.getContent(),
				sms.getSendtime(), sms.getUser(), sms.getDevice_id(), sms.getPort(),
				sms.getCirculation());
		// Reads back the id: descending order puts the user's largest clock_id first, and that
		// value is written into sms as the new row's id.
		String querySQL = "select clock_id from clocksms where user = ? order by clock_id desc";
		int clock_id = JdbcUtils.getJdbcOperator().queryForInt(querySQL, sms.getUser());
		sms.setClock_id(clock_id);
	}

	@Override
	public void deleteClockSMS(String time) {
		// Strict comparison: a message whose sendtime equals the given time is kept.
		String deleteSQL = "delete from clocksms where sendtime < ?";
		JdbcUtils.getJdbcOperator().update(deleteSQL, time);
	}

	@Override
	public List<ClockSMS> getClockSMS() {
		// No user or device filter: returns every timed message in the table.
		String querySQL = "select * from clocksms";
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, ClockSMS.class);
	}

	@Override
	public ClockSMS getClockSMS(int id) {
		String querySQL = "select * from clocksms where clock_id = ?";
		return JdbcUtils.getJdbcOperator().queryForJavaBean(querySQL, ClockSMS.class, id);
	}

	@Override
	public void updateClockSMS(ClockSMS clockSMS) {
		// clock_id selects the row; user and device are left unchanged.
		String updateSQL = "update clocksms set content=?,port=?,recv=?,sendtime=?,circulation=? where clock_id=?";
		JdbcUtils.getJdbcOperator().update(updateSQL, clockSMS.getContent(), clockSMS.getPort(),
				clockSMS.getRecv(), clockSMS.getSendtime(), clockSMS.getCirculation(),clockSMS.getClock_id() );
	}

	@Override
	public void removeClockSMS(int id) {
		String deleteSQL = "delete from clocksms where clock_id = ?";
		JdbcUtils.getJdbcOperator().update(deleteSQL, id);
	}

	@Override
	public int getClockSMSCount(String receivers, String content, int port, String startTime,
			String endTime) {
		String querySQL = "select count(*) from clocksms where 1=1 ";
		List<Object> params = new ArrayList<Object>();
		// Null or empty filters add no condition; text filters are escaped and wrapped for
		// substring matching.
		if(receivers != null && !receivers.equals("")){
			querySQL += "and recv like ? ";
			params.add("%" + MySQLUtils.handleEscapeChar(receivers) + "%");
		}
		if(content != null && !content.equals("")){
			querySQL += " and content like ? ";
			params.add("%" + MySQLUtils.handleEscapeChar(content) + "%");
		}
		// Both bounds are exclusive, so a message sent exactly at the start or the end time is
		// left out.
		if(startTime != null && !startTime.equals("")){
			querySQL += " and sendtime > ? ";
			params.add(startTime);
		}
		if(endTime != null && !endTime.equals("")){
			querySQL += " and sendtime < ?";
			params.add(endTime);
		}
		// A port of 0 or below means any port; positive values are concatenated as a number.
		if (port > 0) {
			querySQL += " and port = "+port;
		}
		querySQL += " and user = ? and device_id = ?";
		
		User user = (User) ActionContext.getContext().getSession().get("user");
		Integer dev_id = (Integer) ActionContext.getContext().getSession().get("dev_id");
		
		// Without a session user, the count is 0 and no query runs.
		if(user == null) return 0;
		params.add(user.getUsername());
		params.add(dev_id);
		return JdbcUtils.getJdbcOperator().queryForInt(querySQL, params.toArray());
	}

	@Override
	public List<ClockSMS> getClockSMSDetail(String receivers, String content, int port,
			String startTime, String endTime, int page, int rows) {
		String querySQL = "select * from clocksms where 1=1 ";
		List<Object> params = new ArrayList<Object>();
		if(receivers != null && !receivers.equals("")){
			querySQL += "and recv like ? ";
			params.add("%" + MySQLUtils.handleEscapeChar(receivers) + "%");
		}
		if(content != null && !content.equals("")){
			querySQL += " and content like ? ";
			params.add("%" + MySQLUtils.handleEscapeChar(content) + "%");
		}
		if(startTime != null && !startTime.equals("")){
			querySQL += " and sendtime > ? ";
			params.add(startTime);
		}
		if(endTime != null && !endTime.equals("")){
			querySQL += " and sendtime < ? ";
			params.add(endTime);
		}
		if (port > 0) {
			querySQL += " and port = "+port;
		}
		querySQL += " and user = ? and device_id = ? limit ?,?";
		
		User user = (User) ActionContext.getContext().getSession().get("user");
		Integer dev_id = (Integer) ActionContext.getContext().getSession().get("dev_id");
		// Offset for limit: page 2 with 15 rows gives 15,15.
		int begin  = (page - 1) * rows;
		// Without a session user this returns null, not an empty list, so callers must check for
		// null.
		if(user == null) return null;
		params.add(user.getUsername());
		params.add(dev_id);
		params.add(begin);
		params.add(rows);
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, ClockSMS.class, params.toArray());
	}

}
