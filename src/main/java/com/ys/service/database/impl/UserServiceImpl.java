/*
 * Handles user lookup, listing, password changes, deletion and a notify number by forwarding each
 * call to the user DAO from DAOFactory.getInstance(). The class keeps no state and hashes, checks
 * or trims nothing itself, so credentials reach the DAO exactly as given.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.User;
import com.ys.service.database.IUserService;

import java.util.List;

public class UserServiceImpl implements IUserService {

	/**
	 * Overloaded with findUser(String): this form also passes the password, and the other passes
	 * only the username.
	 */
	public User findUser(String username, String userpwd) {
		return DAOFactory.getInstance().getUserDAO().findUser(username, userpwd);
	}

	/**
	 * Calls the DAO's separate login_m with the same username and password pair.
	 */
	public User login_m(String username, String userpwd) {
		return DAOFactory.getInstance().getUserDAO().login_m(username, userpwd);
	}

	public void saveUser(User user) {
		DAOFactory.getInstance().getUserDAO().saveUser(user);
	}

	public User findUser(String username) {
		return DAOFactory.getInstance().getUserDAO().findUser(username);
	}

	/**
	 * Uses the same four filters as loadUsers, so a page of users and its total should be
	 * requested with identical values.
	 */
	public int getUserTotal(String username, String userpwd, String startTime, String endTime) {
		return DAOFactory.getInstance().getUserDAO().getUserTotal(username, userpwd, startTime, endTime);
	}

	public List<User> loadUsers(int page, int rows, String username, String userpwd, String startTime, String endTime) {
		return DAOFactory.getInstance().getUserDAO().loadUsers(page, rows, username, userpwd, startTime, endTime);
	}

	public void alterPassword(String user, String pwd) {
		DAOFactory.getInstance().getUserDAO().alterPassword(user, pwd);
	}

	public void deleteUser(String user_id) {
		DAOFactory.getInstance().getUserDAO().deleteUser(user_id);
	}

	/**
	 * The id is taken as a String here and passed through without parsing.
	 */
	public User findUserByID(String id) {
		return DAOFactory.getInstance().getUserDAO().findUserByID(id);
	}

	public List<User> getSystemAll() {
		return DAOFactory.getInstance().getUserDAO().getSystemAll();
	}

	/**
	 * Takes no user argument, so the notify number is set through one DAO call that does not
	 * depend on any particular user.
	 */
	public void setNotifyNumber(String number) {
		DAOFactory.getInstance().getUserDAO().setNotifyNumber(number);
	}

	public String getNotifyNumber() {
		return DAOFactory.getInstance().getUserDAO().getNotifyNumber();
	}
}
