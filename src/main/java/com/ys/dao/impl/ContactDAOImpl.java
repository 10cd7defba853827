/*
 * Reads and writes rows of the contact table through the shared JdbcUtils operator. Most queries
 * are limited to the user stored under "user" in the current XWork ActionContext session. Methods
 * that list, count, look up by phone, insert or bulk-delete read that user's name from the session
 * on each call. findContact, editContact and deleteContact(int) act on a contact_id alone, and
 * getSystemAll and getContact do not read the session. The search methods splice escaped LIKE
 * patterns into the SQL text, then bind the user and paging values as parameters, in the same
 * order as their placeholders.
 */
package com.ys.dao.impl;

import com.opensymphony.xwork2.ActionContext;
import com.ys.dao.IContactDAO;
import com.ys.domain.database.Contact;
import com.ys.domain.database.User;
import com.ys.jdbc.JdbcUtils;
import com.ys.utils.MySQLUtils;

import java.util.List;

public class ContactDAOImpl implements IContactDAO {
	@Override
	public int getTotal() {
		String sql = "select count(*) from contact where user = ? ";
		// A User must be stored under "user" in the current action's session, or
		// user.getUsername() throws NullPointerException; every session-scoped method here has the
		// same precondition.
		User user = (User) ActionContext.getContext().getSession().get("user");
		return JdbcUtils.getJdbcOperator().queryForInt(sql, user.getUsername());
	}
	
	@Override
	public List<Contact> getContacts(int page ,int size, String name,
			String phone) {
		String sql = "select * from contact where 1=1 ";
		// Null and empty search terms both mean no filter, so the "where 1=1" base lets each
		// optional clause start with "and".
		if(name != null && !name.equals("")){
			// The lowercased term is matched against both the name and py columns, so one search
			// box covers either column.
			name = name.toLowerCase();
			sql += " and (name like '%" + MySQLUtils.handleEscapeChar(name) +"%' or "+
					"py like '%" +  MySQLUtils.handleEscapeChar(name) + "%') ";
		}
		if(phone != null && !phone.equals("")){
			sql += " and phone like '%" + MySQLUtils.handleEscapeChar(phone) + "%' ";
		}
		// The user clause is appended last so its placeholder comes before the two limit
		// placeholders, matching the bind order username, start, size.
		sql += " and user = ? order by name asc limit ?,? ";
		User user = (User) ActionContext.getContext().getSession().get("user");
		// Pages are 1-based: page 3 with size 10 gives start 20, so MySQL's "limit 20,10" returns
		// rows 21 to 30.
		int start = (page-1) * size ;
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, Contact.class, user.getUsername(), start, size);
	}

	@Override
	public void saveContact(Contact contact) {
		// The values are positional: null takes the id column and the eleven parameters must
		// follow the table's column order, with the owner taken from the session rather than from
		// the contact.
		final String sql = "insert into contact values(null,?,?,?,?,?,?,?,?,?,?,?)";
		final User user = (User) ActionContext.getContext().getSession().get("user");
		JdbcUtils.getJdbcOperator().update(sql, contact.getName(),contact.getPhone(),user.getUsername(),
				contact.getPy(),contact.getCompany(),contact.getJob(),contact.getEmail(),contact.getAddress(),
				contact.getBirthday(),contact.getZipcode(),contact.getRemark());
	}

	@Override
	public void editContact(Contact contact) {
		// The row is matched by contact_id alone and the user column is not changed, so a contact
		// keeps its owner.
		final String sql = "update contact set name=?,phone=?,py=? ,company=?,job=?,"+ 
						"email=?,address=?,birthday=?,zipcode=?,remark=? where contact_id = ?";
		JdbcUtils.getJdbcOperator().update(sql, contact.getName(),contact.getPhone(),
				contact.getPy(),contact.getCompany(),contact.getJob(),contact.getEmail(),contact.getAddress(),
				contact.getBirthday(),contact.getZipcode(),contact.getRemark(),contact.getContact_id());
	}

	@Override
	public void deleteContact(int contact_id) {
		final String sql = "delete from contact where contact_id = ?";
		JdbcUtils.getJdbcOperator().update(sql, contact_id);	
	}

	@Override
	public Contact findContact(int contact_id) {
		String sql = "select * from contact where contact_id = ?";
		return JdbcUtils.getJdbcOperator().queryForJavaBean(sql, Contact.class,contact_id);
	}

	@Override
	public String getName(String sender) {
		String sql = "select name from contact where phone = ? and user = ?";
		final User user = (User) ActionContext.getContext().getSession().get("user");
		// Every "+86" in the sender is removed before the lookup, so a number with that prefix
		// matches a contact stored without it.
		return JdbcUtils.getJdbcOperator().queryForObject(sql, String.class, 
				sender.replace("+86", ""), user.getUsername());
	}

	@Override
	public List<Contact> getAll() {
		String sql = "select * from contact where user = ? order by name asc";
		User user = (User) ActionContext.getContext().getSession().get("user");
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, Contact.class,user.getUsername());
	}

	@Override
	public int getTotal(int page, int size, String s_name, String s_phone) {
		// This count applies the same name and phone filters as getContacts but has no limit, so
		// it gives the total that the pages split up.
		String sql = "select count(*) from contact where 1=1 ";
		if(s_name != null && !s_name.equals("")){
			s_name = s_name.toLowerCase();
			sql += " and (name like '%" + MySQLUtils.handleEscapeChar(s_name)+"%' or "+
					"py like '%" + MySQLUtils.handleEscapeChar(s_name) + "%') ";
		}
		if(s_phone != null && !s_phone.equals("")){
			sql += " and phone like '%" + MySQLUtils.handleEscapeChar(s_phone) + "%' ";
		}
		sql += " and user = ?  ";
		User user = (User) ActionContext.getContext().getSession().get("user");
		return JdbcUtils.getJdbcOperator().queryForInt(sql, user.getUsername());
	}

	@Override
	public boolean existPhone(String phone) {
		final String querySQL = "select * from contact where phone =? and user =?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		// A null bean is treated as no matching row, so the result is true only when this user
		// already has the phone.
		Contact contact = JdbcUtils.getJdbcOperator().queryForJavaBean(querySQL,Contact.class,phone,user.getUsername());
		if(contact != null)
			return true;
		else
			return false;
	}
	
  
	@Override
	public boolean existPhone(String phone, int contact_id) {
		// Excluding the given contact_id lets an edited contact keep its own phone without being
		// reported as a duplicate.
		final String querySQL = "select * from contact where phone = ? and user =? and contact_id != ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		Contact contact = JdbcUtils.getJdbcOperator().queryForJavaBean(querySQL,Contact.class,phone,user.getUsername(),contact_id);
		if(contact != null)
			return true;
		else
			return false;
	}

	@Override
	public void deleteAll() {
		final String deleteSQL = "delete from contact where user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		JdbcUtils.getJdbcOperator().update(deleteSQL,user.getUsername());
	}

	@Override
	public void deleteContact(String ids) {
		User user = (User) ActionContext.getContext().getSession().get("user");
		// one placeholder per comma-separated id
		String[] idList = ids == null ? new String[0] : ids.split(",");
		StringBuilder placeholders = new StringBuilder();
		Object[] params = new Object[idList.length + 1];
		// The username goes in slot 0 because "user = ?" comes before the IN list; the ids fill
		// slots 1 onward. For "3, 5" this gives params [username, "3", "5"] and "in (?,?)".
		params[0] = user.getUsername();
		for (int i = 0; i < idList.length; i++) {
			placeholders.append(i == 0 ? "?" : ",?");
			// Each id is trimmed, so spaces after commas do not reach the bound value.
			params[i + 1] = idList[i].trim();
		}
		// Only a null ids leaves no placeholders, since "".split(",") yields one blank element;
		// "in (null)" keeps the SQL valid and matches no row.
		if (placeholders.length() == 0) {
			placeholders.append("null");
		}
		final String deleteSQL = "delete from contact where user = ? and contact_id in ("+placeholders+")";
		JdbcUtils.getJdbcOperator().update(deleteSQL,params);
	}

	@Override
	public int getContactId(String phone) {
		final String querySQL = "select contact_id from contact where phone = ? and user = ?";
		User user = (User) ActionContext.getContext().getSession().get("user");
		return JdbcUtils.getJdbcOperator().queryForInt(querySQL,phone,user.getUsername());
	}

	@Override
	public List<Contact> getSystemAll() {
		// No user filter is applied, so this returns contacts of all users.
		final String querySQL = "select * from contact";
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, Contact.class);
	}

	@Override
	public Contact getContact(String user, String sender) {
		final String querySQL = "select * from contact where user = ? and phone = ?";
		// The owner is taken from the argument instead of the session, so this lookup works
		// without an ActionContext.
		return JdbcUtils.getJdbcOperator().queryForJavaBean(querySQL, Contact.class, user,sender);
	}
}
