/*
 * Reads and writes the grouplist table of named contact groups. Each method except getSystemAll is
 * scoped to the logged-in user read from the Struts2 session. Name filters are escaped with
 * MySQLUtils.handleEscapeChar and concatenated into a LIKE pattern, while the user and paging
 * values are bound as parameters. getGroups and getGroupTotal apply the same filter, so the total
 * matches the pages. addGroup creates the group row first, then reads back its id to insert the
 * groupcontact links for the given contacts.
 */
package com.ys.dao.impl;

import com.opensymphony.xwork2.ActionContext;
import com.ys.dao.IGroupDAO;
import com.ys.domain.database.GroupList;
import com.ys.domain.database.User;
import com.ys.jdbc.JdbcUtils;
import com.ys.utils.MySQLUtils;

import java.util.List;

public class GroupDAOImpl implements IGroupDAO {
	
	@Override
	public List<GroupList> getGroups(int page,int size,String name) {
		// "where 1=1" lets every optional filter be appended with a leading "and".
		String sql = "select * from grouplist  where 1=1 ";
		if(name !=null&&!name.equals("")){
			sql+="and name like '%"+MySQLUtils.handleEscapeChar(name)+"%' ";
		}
		sql+=" and user = ?  limit ?,?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		// page is 1-based: page 2 with size 15 gives offset 15.
		int start = (page-1)*size;
		List<GroupList> list = JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, GroupList.class,user.getUsername(),start,size);
		return list;
	}

	@Override
	public int getGroupTotal(String name) {
		String sql = "select count(*) from grouplist  where 1=1 ";
		if(name !=null&&!name.equals("")){
			sql+="and name like '%"+MySQLUtils.handleEscapeChar(name)+"%' ";
		}
		sql+=" and user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		int count = JdbcUtils.getJdbcOperator().queryForInt(sql, user.getUsername());
		return count;
	}

	@Override
	public void addGroup(String name,String ids) {
		// group_id is passed as null, so its value comes from the database.
		String sql = "insert into grouplist (group_id,name,user) values(null,?,?)";
		User user = (User) ActionContext.getContext().getSession().get("user");
		JdbcUtils.getJdbcOperator().update(sql, name,user.getUsername());
		if(ids ==null ||ids.equals("")){
			return ;
		}
		
		String[] c_ids = ids.split(",");
		String querySQL = "select group_id from grouplist where user = ? order by group_id desc";
		// The new group's id is taken from the first row of this user's groups in descending
		// group_id order, which is the highest id.
		int group_id = JdbcUtils.getJdbcOperator().queryForInt(querySQL, user.getUsername());
		String insertSQL = "insert into groupcontact (group_id,contact_id,user) values (?,?,?)";
		
		// ids is a comma list such as "4,9". A space or an empty part makes Integer.parseInt
		// throw, after the group row has already been inserted.
		for(String cid : c_ids){
			int contact_id = Integer.parseInt(cid);
			JdbcUtils.getJdbcOperator().update(insertSQL,group_id,contact_id,user.getUsername());
		}
	}

	@Override
	public void deleteGroup(String ids) {
		// ids are concatenated into the statement, so only a list of numbers is accepted
		if(ids !=null && !ids.matches("\\s*-?\\d+(\\s*,\\s*-?\\d+)*\\s*")){
			throw new IllegalArgumentException("invalid group ids");
		}
		String sql = "delete from grouplist where group_id in("+ids+") and user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		JdbcUtils.getJdbcOperator().update(sql, user.getUsername());
	}

	@Override
	public List<GroupList> getAll() {
		String sql = "select * from grouplist where user =?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		List<GroupList> list = JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql,GroupList.class,user.getUsername());
		return list;
	}

	@Override
	public List<GroupList> getSystemAll() {
		String querySQL = "select * from grouplist";
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, GroupList.class);
	}

	@Override
	public boolean existGroupName(String name) {
		String querySQL = "select * from grouplist where name = ? and user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		GroupList group = JdbcUtils.getJdbcOperator().queryForJavaBean(querySQL, GroupList.class, name, user.getUsername());
		// queryForJavaBean gives null when no row matches, which is read as the name being free
		// for this user.
		if(group !=null)
			return true;
		return false;
	}
}
