/*
 * Reads and writes the groupcontact table, which links contacts to groups per user. Most methods
 * take the logged-in User from the Struts2 ActionContext session and filter or stamp rows with its
 * username, so they need an action context holding a "user" entry. getOutGroupContact,
 * deleteOldContact, getContactGroupIds and getSystemAll use no session value. Every statement runs
 * through JdbcUtils.getJdbcOperator() as one update or query, or one per id in the loops.
 * editGroup adds the missing links and deleteOldContact removes the links outside a kept list, so
 * calling both with the same ids leaves the group's rows matching exactly those ids.
 */
package com.ys.dao.impl;

import com.opensymphony.xwork2.ActionContext;
import com.ys.dao.IGroupContactDAO;
import com.ys.domain.database.Contact;
import com.ys.domain.database.GroupContact;
import com.ys.domain.database.User;
import com.ys.jdbc.JdbcUtils;

import java.util.List;

public class GroupContactDAOImpl implements IGroupContactDAO{

	@Override
	public void deleteContact(int contact_id) {
		String sql = "delete from groupcontact where contact_id = ? and user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		JdbcUtils.getJdbcOperator().update(sql,contact_id,user.getUsername());
	}

	@Override
	public int getContactNumber(int group_id) {
		String sql = "select count(*) from groupcontact where group_id=? and user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		int count = JdbcUtils.getJdbcOperator().queryForInt(sql,group_id,user.getUsername());
		return count;
	}

	@Override
	public List<Contact> getGroupContact(int id,String username) {
		// The user filter comes from the session, not the username argument, and applies to the
		// outer contact rows. The subquery matches link rows by group_id alone. Results are sorted
		// by name.
		String sql = "select * from contact where contact_id in (select contact_id  from groupcontact where group_id = ? )and user = ? order by name asc";
		User user = (User) ActionContext.getContext().getSession().get("user");
		List<Contact> list = JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, Contact.class,id,user.getUsername());
		return list;
	}

	@Override
	public void deleteGroup(int id) {
		String sql = "delete from groupcontact  where group_id= ? and user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		JdbcUtils.getJdbcOperator().update(sql, id,user.getUsername());
	}

	@Override
	public List<Contact> getOutGroupContact(int id,String user) {
		// This is the complement of getGroupContact: the given user's contacts that have no link
		// row for this group. Here the user comes from the argument, not the session.
		String sql = "select * from contact where contact_id not in (select contact_id from groupcontact where group_id = ?) and user= ? order by name asc";
		List<Contact> list = JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, Contact.class,id,user);
		return list;
	}

	@Override
	public void editGroup(int group_id, List<String> contact_ids) {
		// Each id is looked up before inserting, so a link that already exists is not added twice.
		// Integer.parseInt throws NumberFormatException on a non-numeric id, and rows already
		// inserted for earlier ids stay.
		String sql = "select * from groupcontact where group_id =? and contact_id = ?";
		String insertSQL = "insert into groupcontact (group_id,contact_id,user) values (?,?,?)";
		User user = (User) ActionContext.getContext().getSession().get("user");
		for(String s : contact_ids){
			int i = Integer.parseInt(s);
            GroupContact contact = JdbcUtils.getJdbcOperator().queryForJavaBean(sql, GroupContact.class,group_id,i);
            if(contact == null){
                JdbcUtils.getJdbcOperator().update(insertSQL, group_id,i,user.getUsername());
            }
		}
	}

	@Override
	public void deleteOldContact(int group_id, List<String> contact_ids) {
		String sql = "delete from groupcontact where group_id = ?";
		// ids are concatenated into the statement, so each one is parsed as a number first
 		for(int i=0;i<contact_ids.size();i++){
			if(i==0){
				sql = sql+" and contact_id not in ("+Integer.parseInt(contact_ids.get(i));
			}
			else{
				sql = sql+","+Integer.parseInt(contact_ids.get(i));
			}
		}
 		// The parenthesis is opened only when ids exist. For ["3","7"] the statement becomes
 		// "delete ... where group_id = ? and contact_id not in (3,7)". With an empty list it stays
 		// "where group_id = ?" and removes every link of the group.
 		if(contact_ids.size()!=0){
 			sql = sql+")";
 		}
 		JdbcUtils.getJdbcOperator().update(sql, group_id);
	}

	@Override
	public List<GroupContact> getGroupContactList(int id, String user,int page,int rows) {
		String sql  = "select * from groupcontact where group_id = ? and user = ? limit ?,?";
		// page is 1-based: page 3 with rows 10 gives start 20, the MySQL LIMIT offset.
		int start = (page-1)*rows;
		User user1 = (User) ActionContext.getContext().getSession().get("user");
		List<GroupContact> list = JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, GroupContact.class, id,user1.getUsername(),start,rows);
		return list;
	}
	
	@Override
	public void saveContactGroup(int contact_id,String[] group_ids){
		String insertSQL = "insert into groupcontact (group_id,contact_id,user) values (?,?,?)";
		String deleteSQL = "delete from groupcontact where contact_id = ? and user =?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		// The contact's current links are removed first, so group_ids replaces them entirely. A
		// null array leaves the contact in no group.
		JdbcUtils.getJdbcOperator().update(deleteSQL,contact_id,user.getUsername());
		if(group_ids ==null)
			return ;
		for(String gid: group_ids){
			JdbcUtils.getJdbcOperator().update(insertSQL, gid,contact_id,user.getUsername());
		}
	}
	
	@Override
	public List<Integer> getContactGroupIds(String contact_id){
		// Matches link rows by contact_id only. The id is bound as the given string.
		String querySQL = "select group_id from groupcontact where contact_id = ?";
		return JdbcUtils.getJdbcOperator().queryForList(querySQL, Integer.class, contact_id);
	}

	@Override
	public List<GroupContact> getUserGroupData() {
		String querySQL = "select * from groupcontact where user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, GroupContact.class, user.getUsername());
	}

	@Override
	public List<GroupContact> getSystemAll() {
		String querySQL = "select * from groupcontact";
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, GroupContact.class);
	}
}
