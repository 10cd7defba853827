/*
 * Declares user account storage: lookup by name, by id, or by name and password through findUser
 * and login_m, saving, password change, deletion, paged listing with a total, and reading or
 * writing a notify number.
 */
package com.ys.dao;

import com.ys.domain.database.User;

import java.util.List;

public interface IUserDAO {
	// 根据用户名和密码查找用户
	public User findUser(String user_name, String password);
	// 登陆验证, 加上账号信息
	public User login_m(String user_name, String password);
	//保存用户
	public void saveUser(User user);
	//根据用户名查找用户
	public User findUser(String user_name);
	
	public int getUserTotal(String user, String pwd, String startTime, String endTime);
	
	public List<User> loadUsers(int page, int rows, String user, String pwd, String startTime, String endTime);
	
	//修改用户密码
	public void alterPassword(String user_name, String password);
	//删除用户
	public void deleteUser(String user_id);
	public User findUserByID(String user_id);
	
	public List<User> getSystemAll();
	
	public void setNotifyNumber(String notifynumber);
	public String getNotifyNumber();
}
