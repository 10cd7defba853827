/*
 * Stores message templates per user. Insert, search, count, list and delete all use the username
 * of the session user, while the two update methods match by template_id alone and getSystemAll
 * reads the whole table. load and count build the same name/content/matchchar filter, so a page
 * and its total agree. startrow and startcol are written only through editStartEnd.
 */
package com.ys.dao.impl;

import com.opensymphony.xwork2.ActionContext;
import com.ys.dao.ITemplateDAO;
import com.ys.domain.database.Template;
import com.ys.domain.database.User;
import com.ys.jdbc.JdbcUtils;
import com.ys.utils.MySQLUtils;

import java.util.List;

public class TemplateDAOImpl implements ITemplateDAO {

	@Override
	public void saveTemplate(Template template) {
		// template_id is passed as NULL so the database assigns it. The owner is taken from the
		// session user, not from the template object.
		String sql = "insert into template (template_id,name,content,matchchar,user) values(NULL,?,?,?,?)";
		User user=(User)ActionContext.getContext().getSession().get("user");
		JdbcUtils.getJdbcOperator().update(sql, template.getName(),template.getContent(),template.getMatchchar(),user.getUsername());
	}

	/**
	 * Example: "4,9" becomes "in (?,?)" with the params "4", "9" and the username, so ids owned by
	 * other users are left untouched.
	 */
	@Override
	public void deleteTemplate(String ids) {
		//逗号分隔的ID逐个作为参数传入
		String[] idList = ids.split(",");
		StringBuilder placeholders = new StringBuilder();
		Object[] params = new Object[idList.length + 1];
		for (int i = 0; i < idList.length; i++) {
			placeholders.append(i == 0 ? "?" : ",?");
			params[i] = idList[i].trim();
		}
		String sql = "delete from template where template_id in ("+placeholders+") and user = ?";
		User user=(User)ActionContext.getContext().getSession().get("user");
		params[idList.length] = user.getUsername();
		JdbcUtils.getJdbcOperator().update(sql,params);
	}

	/**
	 * Each non-empty filter adds a % substring match on its column after handleEscapeChar. Null or
	 * empty filters are ignored.
	 */
	@Override
	public List<Template> load(int page, int rows,String name,String content,String matchchar) {
		String sql = "select * from template where 1=1 ";
		if(name!=null&&!name.equals("")){
			sql += " and name like '%" + MySQLUtils.handleEscapeChar(name) + "%' ";
		}
		if(content!=null&&!content.equals("")){
			sql += " and content like '%" + MySQLUtils.handleEscapeChar(content) + "%' ";
		}
		if (matchchar!=null&&!matchchar.equals("")){
			sql += " and matchchar like '%"+ MySQLUtils.handleEscapeChar(matchchar)+ "%' ";
		}
		 
		// There is no order by, so the row order within each page is left to the database.
		sql+=" and user =?  limit ?,?";
		
		//起始位置
		int start = (page - 1) * rows;
		//用户信息
		User user=(User)ActionContext.getContext().getSession().get("user");
		// The offset is (page-1)*rows. For example, page 2 with 15 rows starts at row 15.
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, Template.class, user.getUsername(),start,rows);
	}

	@Override
	public int count(String name, String content, String matchchar) {
		String sql = "select count(*) from template where 1=1 ";
		if(name!=null&&!name.equals("")){
			sql += " and name like '%" + MySQLUtils.handleEscapeChar(name) + "%' ";
		}
		if(content!=null&&!content.equals("")){
			sql += " and content like '%" + MySQLUtils.handleEscapeChar(content) + "%' ";
		}
		if (matchchar!=null&&!matchchar.equals("")){
			sql += " and matchchar like '%"+ MySQLUtils.handleEscapeChar(matchchar)+ "%' ";
		}
		sql+=" and user =? ";
		User user=(User)ActionContext.getContext().getSession().get("user");
		return JdbcUtils.getJdbcOperator().queryForInt(sql, user.getUsername());
	}

	@Override
	public List<Template> getAll() {
		String sql=" select * from template where user = ?";
		User user=(User)ActionContext.getContext().getSession().get("user");
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, Template.class,user.getUsername());
	}

	/**
	 * Matches by template_id only, with no user condition, and leaves startrow and startcol as
	 * they are.
	 */
	@Override
	public void alertTemplate(Template template) {
		String sql = "update template set content = ? ,name =? ,matchchar =? where template_id = ?";
		JdbcUtils.getJdbcOperator().update(sql, template.getContent(),template.getName(),template.getMatchchar(),template.getTemplate_id());
	}

	/**
	 * The parameters are bound in SQL order: startrow, startcol, then id.
	 */
	@Override
	public void editStartEnd(int id, int startrow, int startcol) {
		String sql = "update template set startrow=?,startcol=? where template_id=?";
		JdbcUtils.getJdbcOperator().update(sql, startrow,startcol,id);
	}
	
	@Override
	public List<Template> getSystemAll(){
		
		String querySQL="select * from template";
		
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, Template.class);
	}
}
