/*
 * Implements the blacklist service as a pass-through. Each call fetches the blacklist DAO from
 * DAOFactory.getInstance() and returns its result as it comes, so a null or an exception from the
 * DAO reaches the caller unchanged. The class keeps no fields.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.Blacklist;
import com.ys.service.database.IBlacklistService;

import java.util.List;

public class BlacklistServiceImpl implements IBlacklistService {

	public void save(Blacklist obj) {
		DAOFactory.getInstance().getBlacklistDAO().save(obj);
	}

	public void remove(int id) {
		DAOFactory.getInstance().getBlacklistDAO().remove(id);
	}

	public void removeAll() {
		DAOFactory.getInstance().getBlacklistDAO().removeAll();
	}

	public int getBlacklistCount(int type, String number) {
		return DAOFactory.getInstance().getBlacklistDAO().getBlacklistCount(type, number);
	}

	public List<Blacklist> getRecords(int type, String number, int page, int rows) {
		return DAOFactory.getInstance().getBlacklistDAO().getRecords(type, number, page, rows);
	}

	public boolean isBlacklist(String user, String number, int type) {
		return DAOFactory.getInstance().getBlacklistDAO().isBlacklist(user, number, type);
	}

	@Override
	public void saveKeyword(String keys) {
		DAOFactory.getInstance().getBlacklistDAO().saveKeyword(keys);
	}

	@Override
	public String readKeyword() {
		return DAOFactory.getInstance().getBlacklistDAO().readKeyword();
	}

}
