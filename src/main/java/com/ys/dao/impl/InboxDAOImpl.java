/*
 * Stores and queries received messages in the inbox table, scoped to a device id held in the
 * Struts2 session under "dev_id". getMessageCount and loadMessages build the same filter in the
 * same order: escaped LIKE and time strings concatenated in, optional status and sim conditions,
 * the sims allowed for the user on the device from userdevice, and a sender exclusion from the
 * user's type 1 blacklist entries. The count therefore matches the rows that loadMessages pages
 * over. checkNewMessage applies the same sim and blacklist rules to mark unread, unpushed messages
 * as pushed.
 */
package com.ys.dao.impl;

import com.opensymphony.xwork2.ActionContext;
import com.ys.dao.IInboxDAO;
import com.ys.domain.database.Blacklist;
import com.ys.domain.database.Inbox;
import com.ys.domain.database.User;
import com.ys.jdbc.JdbcUtils;
import com.ys.utils.MySQLUtils;

import java.util.List;

public class InboxDAOImpl implements IInboxDAO {

	@Override
	public void saveInbox(Inbox inbox) {
		
		// A stored row with the same sender, content and time counts as the same message, so a
		// message delivered twice is stored once.
		String querySQL = "select * from inbox where sender=? and  content=? and  time =?";
		Inbox i = JdbcUtils.getJdbcOperator().queryForJavaBean(querySQL, Inbox.class, inbox.getSender(),inbox.getContent() ,inbox.getTime());
		if(i !=null){
			return ;
		}
		
		String sql = "insert into inbox (sender,content,status,time,sim,pushed,device_id) values(?,?,?,?,?,?,?)";
		JdbcUtils.getJdbcOperator().update(sql, inbox.getSender(),inbox.getContent(),inbox.getStatus(),inbox.getTime(),inbox.getSim(),inbox.getPushed(),inbox.getDevice_id());
	}

	@Override
	public int getMessageCount(String phone, String content, String startTime, String endTime, int status,int port) {
		String sql = "select count(*) from inbox where 1=1 ";

		if(phone !=null&&!phone.equals("")){
			sql+=" and sender like '%"+MySQLUtils.handleEscapeChar(phone)+"%' ";
		}
		if(content!=null&&!content.equals("")){
			sql+=" and content like '%"+MySQLUtils.handleEscapeChar(content)+"%' ";
		}
		if(startTime!=null&&!startTime.equals("")){
			sql+=" and time>'"+MySQLUtils.handleEscapeChar(startTime)+"'";
		}
		if(endTime!=null&&!endTime.equals("")){
			sql+=" and time<'"+MySQLUtils.handleEscapeChar(endTime)+"'";
		}
		// A status of 2 means no status filter, and a port of -1 means any sim. Other values are
		// concatenated as numbers.
		if(status!=2){
			sql = sql+" and status = "+status;
		}
		if(port!=-1){
			sql=sql+" and sim = "+port;
		}
		sql+=" and device_id=? ";
		User user = (User) ActionContext.getContext().getSession().get("user");
		// The cast unboxes the session value, so a missing "dev_id" throws NullPointerException.
		int dev_id =  (int) ActionContext.getContext().getSession().get("dev_id");
		if(user !=null && dev_id>0){
			// The stored sims string is inserted as the list, so "1,2" gives "and sim in (1,2)".
			// An empty string adds no sim restriction.
			String querySQL = "select sims from userdevice where user_id = ? and device_id = ?";
			String sims = JdbcUtils.getJdbcOperator().queryForObject(querySQL, String.class, user.getUser_id(),dev_id);
			if(!sims.equals("")){
				sql+=" and sim in ("+sims+")";
			}
		}
		// This step runs even when the block above was skipped, so user must be non-null here.
		String querySQL = "select * from blacklist where user = ? and type = ?";
		List<Blacklist> inboxBlacks = JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, Blacklist.class, user.getUsername(),1);
		// Numbers are joined with commas: entries 100 and 200 give "sender not in (100,200)". With
		// no entries the clause is left out, because an empty "in ()" is not valid SQL.
		StringBuilder builder = new StringBuilder();
		for(Blacklist black:inboxBlacks){
			if(builder.length()!=0)
				builder.append(",");
			builder.append(black.getNumber());
		}
		if(builder.length()>0)
			sql+=" and sender not in ("+builder.toString()+")";
		// dev_id is the only bound parameter, and its placeholder was appended before the sim and
		// blacklist clauses.
		return JdbcUtils.getJdbcOperator().queryForInt(sql, dev_id);
	}

	@Override
	public void setRead(int id) {
		// Status 1 marks a message read, while checkNewMessage counts status 0 as unread.
		String sql = "update inbox set status = 1 where inbox_id = ?";
		JdbcUtils.getJdbcOperator().update(sql, id);
	}

	@Override
	public void delMessage(String ids) {
		// ids are concatenated into the statement, so only a list of numbers is accepted
		if(ids !=null && !ids.matches("\\s*-?\\d+(\\s*,\\s*-?\\d+)*\\s*")){
			throw new IllegalArgumentException("invalid message ids");
		}
		String sql = "delete from inbox where inbox_id in ("+ids+")";
		JdbcUtils.getJdbcOperator().update(sql);
	}

	@Override
	public int checkNewMessage() {
		// Marks every unread, not-yet-pushed message on the device as pushed and returns the
		// number of rows changed. Each new message is therefore counted by only one call.
		String sql = "update inbox set pushed =1 where pushed =0 and status = 0 and device_id = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		int dev_id =  (int) ActionContext.getContext().getSession().get("dev_id");
		// Without a user or a positive dev_id, the sim and blacklist filters are skipped, and all
		// matching rows for that device id are marked.
		if(user !=null&& dev_id>0){
			String querySQL = "select sims from userdevice where user_id = ? and device_id = ?";
			String sims = JdbcUtils.getJdbcOperator().queryForObject(querySQL, String.class, user.getUser_id(),dev_id);
			if(!sims.equals("")){
				sql+=" and sim in ("+sims+")";
			}
			String querySQL2 = "select * from blacklist where user = ? and type = ?";
			List<Blacklist> inboxBlacks = JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL2,Blacklist.class,user.getUsername(), 1);
			StringBuilder builder = new StringBuilder();
			for(Blacklist black:inboxBlacks){
				if(builder.length()!=0)
					builder.append(",");
				builder.append(black.getNumber());
			}
			if(builder.length()>0)
				sql+=" and sender not in ("+builder.toString()+")";
		}
		return JdbcUtils.getJdbcOperator().update(sql, dev_id);
		
	}

	@Override
	public List<Inbox> loadMessages(int page, int rows, String phone,String content, String startTime, String endTime, int status,int port) {
		String sql = "select * from inbox where 1=1 ";
		if(phone !=null && !phone.equals("")){
			sql+=" and sender like '%"+MySQLUtils.handleEscapeChar(phone)+"%' ";
		}
		if(content!=null &&!content.equals("")){
			sql+=" and content like '%"+MySQLUtils.handleEscapeChar(content)+"%' ";
		}
		if(startTime!=null && !startTime.equals("")){
			sql+=" and time>'"+MySQLUtils.handleEscapeChar(startTime)+"'";
		}
		if(endTime != null && !endTime.equals("")){
			sql+=" and time<'"+MySQLUtils.handleEscapeChar(endTime)+"'";
		}
		if(status != 2){
			sql=sql+" and status = "+status;
		}
		if(port!=-1){
			sql=sql+" and sim = "+port;
		}
		User user = (User) ActionContext.getContext().getSession().get("user");
		int dev_id =  (int) ActionContext.getContext().getSession().get("dev_id");
		if(user !=null&& dev_id>0){
			String querySQL = "select sims from userdevice where user_id = ? and device_id = ?";
			String sims = JdbcUtils.getJdbcOperator().queryForObject(querySQL, String.class, user.getUser_id(),dev_id);
			if(!sims.equals("")){
				sql+=" and sim in ("+sims+") ";
			}
		}
		String querySQL = "select * from blacklist where user = ? and type = ?";
		List<Blacklist> inboxBlacks = JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL,Blacklist.class,user.getUsername(), 1);
		StringBuilder builder = new StringBuilder();
		for(Blacklist black:inboxBlacks){
			if(builder.length()!=0)
				builder.append(",");
			builder.append(black.getNumber());
		}
		if(builder.length()>0)
			sql+=" and sender not in ("+builder.toString()+")";
		// device_id and paging come last, so the three placeholders bind in order as dev_id, pos
		// and rows, after all the concatenated filters.
		sql+=" and device_id=? order by time desc limit ?,? ";
		// page is 1-based: page 2 with rows 20 gives offset 20. Newest messages come first.
		int pos = (page-1)*rows;
		List<Inbox> list = JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, Inbox.class, dev_id,pos,rows);
		return list;
	}

	@Override
	public void deleteAll() {
		// Removes every message of the session's device, whatever the user.
		String deleteSQL="delete from inbox where device_id = ?";
		int dev_id =  (int) ActionContext.getContext().getSession().get("dev_id");
		JdbcUtils.getJdbcOperator().update(deleteSQL,dev_id);
	}

	@Override
	public List<Inbox> getAll() {
		String querySQL = "select * from inbox where device_id = ?";
		int dev_id =  (int) ActionContext.getContext().getSession().get("dev_id");
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, Inbox.class,dev_id);
	}

	@Override
	public List<Inbox> getSystemAll() {
		// This query has no device or user filter and returns the whole table.
		String querySQL = "select * from inbox";
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, Inbox.class);
	}
}
