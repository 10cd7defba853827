/*
 * Reads and writes the user table. findUser with a password accepts only authority 0 rows, and
 * login_m accepts only authority 1. getUserTotal and loadUsers share the same inlined filters and
 * also keep to authority 0. deleteUser removes the user's userdevice rows before the user row, and
 * the notify-number methods act on the session user.
 */
package com.ys.dao.impl;

import com.opensymphony.xwork2.ActionContext;
import com.ys.dao.IUserDAO;
import com.ys.domain.database.User;
import com.ys.jdbc.JdbcUtils;
import com.ys.utils.MySQLUtils;

import java.util.List;

public class UserDAOImpl implements IUserDAO {

	@Override
	public User findUser(String user, String pwd) {
		
		// Username and password are both matched in SQL. An authority 1 account with the right
		// password is not found here.
		String sql="select * from user where username =? and password=? and authority = 0";
		return JdbcUtils.getJdbcOperator().queryForJavaBean(sql, User.class, user,pwd);
	}

	@Override
	public User login_m(String user, String pwd) {
		String sql="select * from user where username=? and password =? and authority = 1";
		return JdbcUtils.getJdbcOperator().queryForJavaBean(sql, User.class, user,pwd);
	}

	@Override
	public void saveUser(User user) {
		String sql="insert into user (username,password,authority,createtime) values(?,?,?,?)";
		JdbcUtils.getJdbcOperator().update(sql, user.getUsername(),user.getPassword(),user.getAuthority(),user.getCreatetime());
	}

	/**
	 * Matches by username alone, with no authority condition, so it finds users of either
	 * authority.
	 */
	@Override
	public User findUser(String user) {
		String sql="select * from user where username =?";
		return JdbcUtils.getJdbcOperator().queryForJavaBean(sql, User.class, user);
	}

	/**
	 * Every condition is inlined after handleEscapeChar. The count query therefore binds no
	 * parameters, and it uses the same filters as loadUsers.
	 */
	@Override
	public int getUserTotal(String user, String pwd, String startTime,
			String endTime) {
		String sql="select count(*) from user where 1=1 ";
		if (user != null && !user.equals("")) {
			sql += " and username like '%" + MySQLUtils.handleEscapeChar(user)
					+ "%' ";
		}
		if (pwd != null && !pwd.equals("")) {
			sql += " and password like '%"
					+ MySQLUtils.handleEscapeChar(pwd) + "%' ";
		}
		if (startTime != null && !startTime.equals("")) {
			sql += " and createtime >'" + MySQLUtils.handleEscapeChar(startTime)
					+ "' ";
		}
		if (endTime != null && !endTime.equals("")) {
			sql += " and createtime <'" + MySQLUtils.handleEscapeChar(endTime)
					+ "' ";
		}
		//权限
		sql+=" and authority = 0";
		return JdbcUtils.getJdbcOperator().queryForInt(sql);
	}

	@Override
	public List<User> loadUsers(int page, int rows, String user, String pwd,
			String startTime, String endTime) {
		String sql="select * from user where 1=1 ";
		if (user != null && !user.equals("")) {
			sql += " and username like '%" + MySQLUtils.handleEscapeChar(user)
					+ "%' ";
		}
		if (pwd != null && !pwd.equals("")) {
			sql += " and password like '%"
					+ MySQLUtils.handleEscapeChar(pwd) + "%' ";
		}
		if (startTime != null && !startTime.equals("")) {
			sql += " and createtime >'" + MySQLUtils.handleEscapeChar(startTime)
					+ "' ";
		}
		if (endTime != null && !endTime.equals("")) {
			sql += " and createtime <'" + MySQLUtils.handleEscapeChar(endTime)
					+ "' ";
		}
		//权限
		sql+=" and authority = 0 limit ?,?";
		// The offset comes from a 1-based page. For example, page 2 with 10 rows skips the first
		// 10 matching users.
		int start = (page - 1) * rows;
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, User.class,start,rows);
	}

	@Override
	public void alterPassword(String user, String pwd) {
		String sql="update user set password = ? where username = ?";
		JdbcUtils.getJdbcOperator().update(sql, pwd,user);
	}

	@Override
	public void deleteUser(String user_id) {
		
		// Grants are removed before the user row, so no userdevice row is left with this user_id.
		String device_sql="delete from userdevice where user_id = ?";
		
		JdbcUtils.getJdbcOperator().update(device_sql, user_id);
		
		String sql="delete from user where user_id = ?";
		JdbcUtils.getJdbcOperator().update(sql, user_id);
	}

	@Override
	public User findUserByID(String user_id) {
		String sql="select * from user where user_id = ?";
		
		return JdbcUtils.getJdbcOperator().queryForJavaBean(sql, User.class,user_id);
	}

	@Override
	public List<User> getSystemAll() {
		String querySQL="select * from user";
		
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, User.class);
	}

	/**
	 * Sets notifynumber on the row whose username matches the session user.
	 */
	@Override
	public void setNotifyNumber(String notifynumber) {
		String updateSQL="update user set notifynumber = ? where username=?";
		User user=(User)ActionContext.getContext().getSession().get("user");
		
		JdbcUtils.getJdbcOperator().update(updateSQL, notifynumber,user.getUsername());
	}

	/**
	 * Reads the notifynumber column for the session user as a String.
	 */
	@Override
	public String getNotifyNumber() {
		String querySQL="select notifynumber from user where username = ?";
		User user=(User)ActionContext.getContext().getSession().get("user");
		return JdbcUtils.getJdbcOperator().queryForObject(querySQL, String.class,user.getUsername());
	}
	
	
}
