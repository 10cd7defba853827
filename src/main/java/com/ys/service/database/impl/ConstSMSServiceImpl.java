/*
 * Implements the ConstSMS service by delegating each method to the ConstSMS DAO, which is fetched
 * from DAOFactory on every call. Results and exceptions pass through unchanged.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.ConstSMS;
import com.ys.service.database.IConstSMSService;

import java.util.List;

public class ConstSMSServiceImpl implements IConstSMSService {

	public void save(ConstSMS cs) {
		DAOFactory.getInstance().getConstSMSDAO().save(cs);
	}

	public void edit(int id, String content) {
		DAOFactory.getInstance().getConstSMSDAO().edit(id, content);
	}

	public void remove(String ids) {
		DAOFactory.getInstance().getConstSMSDAO().remove(ids);
	}

	public void removeAll() {
		DAOFactory.getInstance().getConstSMSDAO().removeAll();
	}

	public List<ConstSMS> get(int page, int rows, String content) {
		return DAOFactory.getInstance().getConstSMSDAO().get(page, rows, content);
	}

	/**
	 * page and rows are forwarded even for a count; whether they narrow the total is up to the
	 * DAO.
	 */
	public int getTotal(int page, int rows, String content) {
		return DAOFactory.getInstance().getConstSMSDAO().getTotal(page, rows, content);
	}

	public List<ConstSMS> getAll() {
		return DAOFactory.getInstance().getConstSMSDAO().getAll();
	}
	
	/**
	 * Kept separate from getAll; the DAO alone decides how the two lists differ.
	 */
	public List<ConstSMS> getSystemAll() {
		return DAOFactory.getInstance().getConstSMSDAO().getSystemAll();
	}
}
