/*
 * Stores blacklist entries and keywords in MySQL through JdbcUtils, scoping most calls to the user
 * found in the Struts session map under "user". The filtered count and the paged list build the
 * same where clause, so a page and its total agree for equal filters. isBlacklist instead takes
 * the user as an argument, and the keywords live in the autoblackkey column of the user table, not
 * in blacklist.
 */
package com.ys.dao.impl;

import com.opensymphony.xwork2.ActionContext;
import com.ys.dao.IBlacklistDAO;
import com.ys.domain.database.Blacklist;
import com.ys.domain.database.User;
import com.ys.jdbc.JdbcUtils;
import com.ys.utils.MySQLUtils;

import java.util.ArrayList;
import java.util.List;

public class BlacklistDAOImpl implements IBlacklistDAO {
	
	@Override
	public void save(Blacklist obj) {
		String insertSQL = "insert into blacklist (type,number,user) values(?,?,?)";
		// A null or empty owner is filled from the session user; if there is none, the insert
		// still runs with the owner as given.
		if(obj.getUser() == null || obj.getUser().equals("")){
			User user = (User) ActionContext.getContext().getSession().get("user");
			if(user != null){
				obj.setUser(user.getUsername());
			}
		}
		JdbcUtils.getJdbcOperator().update(insertSQL, obj.getType(),obj.getNumber(),obj.getUser());
	}

	@Override
	public void remove(int id) {
		String deleteSQL = "delete from blacklist where blacklist_id = ? and user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		// Deletes only when the row belongs to the session user; with no user in session,
		// getUsername throws NullPointerException.
		JdbcUtils.getJdbcOperator().update(deleteSQL,id,user.getUsername());
	}

	@Override
	public void removeAll() {
		String deleteSQL = "delete from blacklist where user =?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		JdbcUtils.getJdbcOperator().update(deleteSQL,user.getUsername());
	}

	@Override
	public int getBlacklistCount(int type, String number) {
		String querySQL = "select count(*) from blacklist where 1 = 1 ";
		List<Object> params = new ArrayList<Object>();
		// A type of 0 or below means any type; the int is concatenated into the SQL, while the
		// number pattern is bound.
		if(type > 0){
			querySQL += " and type = "+type;
		}
		if(number != null && !number.equals("")){
			querySQL += " and number like ? ";
			// Escaped and wrapped for a substring match, so "138" matches any number containing
			// it.
			params.add("%" + MySQLUtils.handleEscapeChar(number) + "%");
		}
		User user = (User) ActionContext.getContext().getSession().get("user");
		querySQL += " and user = ?";
		params.add(user.getUsername());
		return JdbcUtils.getJdbcOperator().queryForInt(querySQL,params.toArray());
	}

	@Override
	public List<Blacklist> getRecords(int type, String number, int page, int rows) {
		String querySQL = "select * from blacklist where 1 = 1 ";
		List<Object> params = new ArrayList<Object>();
		if(type > 0){
			querySQL += " and type = "+type;
		}
		if(number != null && !number.equals("")){
			querySQL += " and number like ?";
			params.add("%" + MySQLUtils.handleEscapeChar(number) + "%");
		}
		User user = (User) ActionContext.getContext().getSession().get("user");
		// Paging offset: page 3 with 10 rows gives limit 20,10; pages start at 1.
		int start = (page - 1) * rows;
		querySQL += " and user = ? limit ?,?";
		params.add(user.getUsername());
		params.add(start);
		params.add(rows);
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, Blacklist.class, params.toArray());
	}

	@Override
	public boolean isBlacklist(String user, String phone, int type) {
		String querySQL = "select count(*) from blacklist where user = ? and number = ? and type =?";
		int count = JdbcUtils.getJdbcOperator().queryForInt(querySQL, user, phone, type);
		// Any row with the same user, the exact number and the same type counts as blacklisted.
		if(count > 0){
			return true;
		}
		return false;
	}

	@Override
	public void saveKeyword(String keys) {
		// Keywords are stored per user on the user row, keyed by the session user's id.
		String updateSQL = "update user set autoblackkey = ? where user_id = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		JdbcUtils.getJdbcOperator().update(updateSQL, keys, user.getUser_id());
	}

	@Override
	public String readKeyword() {
		String querySQL = "select autoblackkey from user where user_id = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		return JdbcUtils.getJdbcOperator().queryForObject(querySQL, String.class, user.getUser_id());
	}
}
