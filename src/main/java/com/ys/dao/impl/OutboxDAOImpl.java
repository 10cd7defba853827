/*
 * Stores and queries outgoing SMS rows in the outbox table. Most reads and deletes are limited to
 * the user and dev_id held in the Struts2 session. A status update either resends the row through
 * its device's socket and thread controller, or drops its in-memory count entry and charges the
 * device's send limit. save and saveWithUsername insert the same eight columns, but save first
 * fills in the session user and skips numbers on that user's type-2 blacklist. getTotal and load
 * build the same filter, so a count and its pages agree.
 */
package com.ys.dao.impl;

import com.opensymphony.xwork2.ActionContext;
import com.ys.dao.IOutboxDAO;
import com.ys.domain.database.Device;
import com.ys.domain.database.Outbox;
import com.ys.domain.database.User;
import com.ys.jdbc.JdbcUtils;
import com.ys.service.database.ServiceFactory;
import com.ys.thread.ThreadController;
import com.ys.utils.DeviceManager;
import com.ys.utils.MySQLUtils;
import com.ys.utils.SmsUtils;

import java.net.Socket;
import java.util.List;

public class OutboxDAOImpl implements IOutboxDAO {

	/**
	 * Writes the new status to every row with this hash first. It then branches on the parsed
	 * status, so the database already holds the status before any resend or limit update runs.
	 */
	@Override
	public void updateSendStatus(String hash,String status,
			boolean resend) {
		
		String sql ="update outbox set status = ? where hash_id =?";
		JdbcUtils.getJdbcOperator().update(sql, status ,hash);
		
		// A non-numeric status has already been written by the update above when parseInt throws
		// NumberFormatException.
		int state = Integer.parseInt(status);
		
		//需要重发
		if(state ==0 && resend){
			
			// This branch runs for status 0 with resend requested: the row is reloaded by hash so
			// it can be sent again on its own device.
			String querySQL="select * from outbox where hash_id = ?";
			Outbox outbox=JdbcUtils.getJdbcOperator().queryForJavaBean(querySQL, Outbox.class, hash);
			
			if(outbox!=null){
	            Device dev=ServiceFactory.getInstance().getDeviceService().findDevice(outbox.getDevice_id());
			    // Sockets are looked up by the device IP. With no open socket the resend is
			    // dropped silently, and the row keeps status 0.
			    Socket socket=DeviceManager.getSocket(dev.getIp());
			    if(socket==null)
				return;
			ThreadController threadController=DeviceManager.getThread(dev.getIp());
			    SmsUtils.sendSMS(outbox, socket, threadController,5000);
			}
			
		}else{//更新限额
			
			// Any status other than 0, or status 0 without resend, lands here and ends tracking of
			// the message.
			String querySQL="select * from outbox where hash_id = ?";
			Outbox outbox=JdbcUtils.getJdbcOperator().queryForJavaBean(querySQL, Outbox.class, hash);
	        
			// When no row has this hash, only the status update above takes effect. Otherwise the
			// hash id is removed from the retry count map, and the device/SIM limit is updated by the
			// count that getSMSNumber derives from the content.
			if(outbox!=null){
			//移除内存中相关信息
				SmsUtils.removeFromCountMap(outbox.getHash_id());
			//更新限额
				ServiceFactory.getInstance().getDeviceService().updateSendLimit(outbox.getDevice_id(),outbox.getSim(), SmsUtils.getSMSNumber(outbox.getContent()));
			}
		}
	}

	/**
	 * The insert is skipped when the outbox has no user and the phone is on the session user's
	 * type-2 blacklist. The caller is not told that the row was not saved.
	 */
	@Override
	public void save(Outbox outbox) {
		String sql = "insert into outbox (phone,content,time,sim,status,hash_id,user,device_id) values(?,?,?,?,?,?,?,?)";
		//未指定用户时使用当前登录用户,并检查黑名单
		if (outbox.getUser()==null){
			// user.getUsername() below throws NullPointerException if the session holds no user.
			User user=(User)ActionContext.getContext().getSession().get("user");
			
			String querySQL="select count(*) from blacklist where user = ? and number =? and type = 2";
			int count=JdbcUtils.getJdbcOperator().queryForInt(querySQL, user.getUsername(),outbox.getPhone());
			if(count>0) return;

			// The session username is set on the passed object itself, so the caller's outbox
			// carries it afterwards.
			outbox.setUser(user.getUsername());
		}
		JdbcUtils.getJdbcOperator().update(sql, outbox.getPhone(),outbox.getContent(),outbox.getTime(),outbox.getSim(),outbox.getStatus(),outbox.getHash_id(),outbox.getUser(),outbox.getDevice_id());
	}

	/**
	 * Counts rows under the same filters as load. A status of 4 and a port of -1 each mean no
	 * filter on that column.
	 */
	@Override
	public int getTotal(String phone, String content, String startTime,
			String endTime, int status,int port) {
		String sql = "select count(*) from outbox where 1=1";
		// Null or empty text filters add no condition. Non-empty ones are inlined after
		// handleEscapeChar and wrapped in % for a substring match.
		if (phone != null && !phone.equals("")) {
			sql += " and phone like '%" + MySQLUtils.handleEscapeChar(phone)
					+ "%' ";
		}
		if (content != null && !content.equals("")) {
			sql += " and content like '%"
					+ MySQLUtils.handleEscapeChar(content) + "%' ";
		}
		
		if (startTime != null && !startTime.equals("")) {
			sql += " and time>'" + MySQLUtils.handleEscapeChar(startTime) + "'";
		}
		if (endTime != null && !endTime.equals("")) {
			sql += " and time<'" + MySQLUtils.handleEscapeChar(endTime) + "'";
		}
		
		// Example: status 2 and port 1 append " and status =2 and sim = 1" before the user/device
		// condition.
		if(status!=4){
			sql+=" and status ="+status;
		}
		if(port!=-1){
			sql+=" and sim = "+port;
		}
		//权限
		sql+=" and user =? and device_id =?";
		
		User user=(User)ActionContext.getContext().getSession().get("user");
		
		// Unboxing throws NullPointerException if dev_id was never stored in the session.
		int dev_id=(Integer)ActionContext.getContext().getSession().get("dev_id");
		
		return JdbcUtils.getJdbcOperator().queryForInt(sql,user.getUsername(),dev_id);
	}

	/**
	 * Example: "3, 7" becomes "in(?,?)" with the params "3", "7" and the username. Ids are trimmed
	 * and bound as strings, and only the session user's rows are deleted. An empty string splits
	 * into one "" parameter.
	 */
	@Override
	public void deleteRecord(String ids) {
		//逗号分隔的ID逐个作为参数传入
		String[] idList = ids.split(",");
		StringBuilder placeholders = new StringBuilder();
		Object[] params = new Object[idList.length + 1];
		for (int i = 0; i < idList.length; i++) {
			placeholders.append(i == 0 ? "?" : ",?");
			params[i] = idList[i].trim();
		}
		String sql = "delete from outbox where outbox_id in(" + placeholders
				+ ") and user = ?";
		User user=(User)ActionContext.getContext().getSession().get("user");
		params[idList.length] = user.getUsername();
		JdbcUtils.getJdbcOperator().update(sql,params);
	}

	/**
	 * Returns one page of the session user's rows for the session device, newest time first.
	 */
	@Override
	public List<Outbox> load(int page, int rows, String phone,
			String content, String startTime,
			String endTime,int status,int port) {
		String sql = "select * from outbox where 1=1 ";
		if (phone != null && !phone.equals("")) {
			sql += " and phone like '%" + MySQLUtils.handleEscapeChar(phone)
					+ "%' ";
		}
		if (content != null && !content.equals("")) {
			sql += " and content like '%"
					+ MySQLUtils.handleEscapeChar(content) + "%' ";
		}
		if (startTime != null && !startTime.equals("")) {
			sql += " and time>'" + MySQLUtils.handleEscapeChar(startTime) + "'";
		}
		if (endTime != null && !endTime.equals("")) {
			sql += " and time<'" + MySQLUtils.handleEscapeChar(endTime) + "'";
		}
		if(status!=4){
			sql+=" and status ="+status;
		}
		
		if(port!=-1){
			sql+=" and sim = "+port;
		}
		
		//权限,user和device_id
		sql+=" and user = ? and device_id = ? order by time desc limit ?,? ";
		
		User user=(User)ActionContext.getContext().getSession().get("user");
		
		int dev_id=(Integer)ActionContext.getContext().getSession().get("dev_id");
		
		//起始位置
		int pos = (page - 1) * rows;
		
		// The offset is (page-1)*rows and page is 1-based. For example, page 3 with 20 rows gives
		// offset 40, and page 0 gives a negative offset.
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, Outbox.class, user.getUsername(),dev_id,pos,rows);

	}

	/**
	 * Removes only the session user's rows for the session device, not the whole table.
	 */
	@Override
	public void deleteAll() {
		String deleteSQL= "delete from outbox where user =? and device_id = ?";
		User user=(User)ActionContext.getContext().getSession().get("user");
		int dev_id=(Integer)ActionContext.getContext().getSession().get("dev_id");
		JdbcUtils.getJdbcOperator().update(deleteSQL,user.getUsername(),dev_id);
	}

	@Override
	public List<Outbox> getAll() {
		String querySQL="select * from outbox where user = ? and device_id =?";
		User user=(User)ActionContext.getContext().getSession().get("user");
		int dev_id=(Integer)ActionContext.getContext().getSession().get("dev_id");
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, Outbox.class,user.getUsername(),dev_id);
	}

	/**
	 * Unlike getAll, this ignores the session and returns every outbox row of every user and
	 * device.
	 */
	@Override
	public List<Outbox> getSystemAll() {
		String querySQL="select * from outbox";
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, Outbox.class);
	}

	/**
	 * Runs the same insert as save but takes outbox.getUser() as given. There is no session lookup
	 * or blacklist check, so it can be called without an ActionContext.
	 */
	@Override
	public void saveWithUsername(Outbox outbox) {
		String sql = "insert into outbox (phone,content,time,sim,status,hash_id,user,device_id) values(?,?,?,?,?,?,?,?)";
		//不验证用户
		JdbcUtils.getJdbcOperator().update(sql, outbox.getPhone(),outbox.getContent(),outbox.getTime(),outbox.getSim(),outbox.getStatus(),outbox.getHash_id(),outbox.getUser(),outbox.getDevice_id());
	}

	/**
	 * Moves every status-2 row back to status 0, across all users and devices.
	 */
	@Override
	public void updateFailedSMSStatus() {
		
		String updateSQL="update outbox set status = 0 where status = 2";
		JdbcUtils.getJdbcOperator().update(updateSQL);
	}
}
