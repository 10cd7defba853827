/*
 * Keeps reusable message texts in the constsms table via JdbcUtils, each owned by a user name.
 * Every method except getSystemAll binds the session's "user" into its SQL, so reads, edits and
 * deletes reach only that user's rows and throw NullPointerException when no user is logged in.
 * get and getTotal share the content filter, so a page and its total agree.
 */
package com.ys.dao.impl;

import com.opensymphony.xwork2.ActionContext;
import com.ys.dao.IConstSMSDAO;
import com.ys.domain.database.ConstSMS;
import com.ys.domain.database.User;
import com.ys.jdbc.JdbcUtils;
import com.ys.utils.MySQLUtils;

import java.util.ArrayList;
import java.util.List;

public class ConstSMSDAOImpl implements IConstSMSDAO {

	@Override
	public void save(ConstSMS constSMS) {
		// Positional insert: the leading NULL fills the first column, and content then owner must
		// follow the table's column order.
		String insertSQL = "insert into constsms values(NULL,?,?)";
		User user = (User) ActionContext.getContext().getSession().get("user");
		JdbcUtils.getJdbcOperator().update(insertSQL, constSMS.getContent(), user.getUsername());
	}

	@Override
	public void edit(int id, String content) {
		// The owner check means an id belonging to another user updates no row.
		String updateSQL = "update constsms set content =? where constsms_id = ? and user =?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		JdbcUtils.getJdbcOperator().update(updateSQL,content,id,user.getUsername());
	}

	@Override
	public void remove(String ids) {
		// A null id list deletes nothing; an empty string still yields one blank id.
		if(ids == null) return;
		// 每个编号绑定为一个参数, 避免拼接到SQL中
		String[] idArray = ids.split(",");
		StringBuilder placeholders = new StringBuilder();
		Object[] params = new Object[idArray.length + 1];
		// For "3, 5,7" this builds "?,?,?" with params 3, 5 and 7 and leaves the last slot for the
		// owner.
		for(int i = 0; i < idArray.length; i++){
			if(i > 0){
				placeholders.append(",");
			}
			placeholders.append("?");
			params[i] = idArray[i].trim();
		}
		String removeSQL = "delete from constsms where constsms_id in (" + placeholders + ") and user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		// The owner takes the final slot, matching the trailing user = ? placeholder.
		params[idArray.length] = user.getUsername();
		JdbcUtils.getJdbcOperator().update(removeSQL,params);
	}

	@Override
	public void removeAll() {
		String removeSQL = "delete from constsms where user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		JdbcUtils.getJdbcOperator().update(removeSQL,user.getUsername());
	}

	@Override
	public List<ConstSMS> get(int page, int rows, String content) {
		String querySQL = "select * from constsms where 1=1 ";
		List<Object> params = new ArrayList<Object>();
		if(content != null && !content.equals("")){
			querySQL += "and content like ?";
			params.add("%" + MySQLUtils.handleEscapeChar(content) + "%");
		}
		querySQL += " and user = ? limit ?,?";
		// Page 1 with 20 rows gives limit 0,20; pages start at 1.
		int start = (page - 1) * rows;
		User user = (User) ActionContext.getContext().getSession().get("user");
		params.add(user.getUsername());
		params.add(start);
		params.add(rows);
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, ConstSMS.class, params.toArray());
	}

	@Override
	public int getTotal(int page, int rows, String content) {
		String querySQL = "select count(*) from constsms where 1=1 ";
		List<Object> params = new ArrayList<Object>();
		if(content != null && !content.equals("")){
			querySQL += "and content like ?";
			params.add("%" + MySQLUtils.handleEscapeChar(content) + "%");
		}
		querySQL += " and user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		params.add(user.getUsername());
		return JdbcUtils.getJdbcOperator().queryForInt(querySQL, params.toArray());
	}

	@Override
	public List<ConstSMS> getAll() {
		String querySQL = "select * from constsms where user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, ConstSMS.class, user.getUsername());
	}
	
	@Override
	public List<ConstSMS> getSystemAll() {
		// No owner filter: returns every user's texts.
		String querySQL = "select * from constsms";
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, ConstSMS.class);
	}

}
