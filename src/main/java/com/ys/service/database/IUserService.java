/*
 * Declares user persistence and login. findUser is overloaded with and without a password, login_m
 * takes a manager's username and password, user ids are passed as Strings, and the notify number
 * has no key.
 */
package com.ys.service.database;

import com.ys.domain.database.User;

import java.util.List;

public interface IUserService {
	User findUser(String username, String password);
	User login_m(String username, String password);
	void saveUser(User user);
	User findUser(String username);
	int getUserTotal(String username, String userpwd, String startTime, String endTime);
	List<User> loadUsers(int page, int rows, String username, String userpwd, String startTime, String endTime);
	void alterPassword(String username, String password);
	void deleteUser(String user_id);
	User findUserByID(String user_id) ;
	List<User> getSystemAll();
	void setNotifyNumber(String number);
	String getNotifyNumber();
}
