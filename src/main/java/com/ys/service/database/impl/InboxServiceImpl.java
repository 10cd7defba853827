/*
 * Forwards inbox storage, read marking, filtering and deletion to the inbox DAO fetched from
 * DAOFactory.getInstance() on each call. No state is kept, and every value, including the filter
 * strings and type or status codes, reaches the DAO unchanged.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.Inbox;
import com.ys.service.database.IInboxService;

import java.util.List;

public class InboxServiceImpl implements IInboxService{

	public void saveInbox(Inbox inbox) {
		DAOFactory.getInstance().getInboxDAO().saveInbox(inbox);
	}

	public void setRead(int id) {
		DAOFactory.getInstance().getInboxDAO().setRead(id);
	}

	/**
	 * Takes the ids as one String, in the same way as the other delete-by-ids methods in these
	 * services.
	 */
	public void delMessage(String ids) {
		DAOFactory.getInstance().getInboxDAO().delMessage(ids);
	}

	/**
	 * Returns whatever int the DAO computes; no caching happens here, so repeated calls query
	 * again.
	 */
	public int checkNewMessage() {
		return DAOFactory.getInstance().getInboxDAO().checkNewMessage();
	}

	/**
	 * Shares its six filter arguments with getMessageCount, so paging code should pass the same
	 * values to both.
	 */
	public List<Inbox> loadMessages(int page, int rows, String phone, String content, String startTime,
			String endTime, int status, int port) {
		return DAOFactory.getInstance().getInboxDAO().loadMessages(page, rows, phone, content, startTime, endTime, status, port);
	}

	public int getMessageCount(String phone, String content, String startTime, String endTime, int status, int port) {
		return DAOFactory.getInstance().getInboxDAO().getMessageCount(phone, content, startTime, endTime, status, port);
	}

	/**
	 * Forwards to the DAO's deleteAll with no arguments and no filter.
	 */
	public void deleteAll() {
		DAOFactory.getInstance().getInboxDAO().deleteAll();
	}

	public List<Inbox> getAll() {
		return DAOFactory.getInstance().getInboxDAO().getAll();
	}

	public List<Inbox> getSystemAll() {
		return DAOFactory.getInstance().getInboxDAO().getSystemAll();
	}
}
