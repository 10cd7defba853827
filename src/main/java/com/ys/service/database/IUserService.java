/*
 * Declares user persistence and login. findUser is overloaded with and without a password, login_m
 * takes a phone and auth_code, user ids are passed as Strings, and the notify number has no key.
 */
package com.ys.service.database;

import com.ys.domain.database.User;

import java.util.List;

public interface IUserService {
	User findUser(String username, String password);
	User login_m(String phone, String auth_code);
	void saveUser(User user);
	User findUser(String username);
	int getUserTotal(String username, String realname, String status, String type);
	List<User> loadUsers(int page, int rows, String u, String r, String s, String type);
	void alterPassword(String user_id, String password);
	void deleteUser(String ids);
	User findUserByID(String user_id) ;
	List<User> getSystemAll();
	void setNotifyNumber(String number);
	String getNotifyNumber();
}
