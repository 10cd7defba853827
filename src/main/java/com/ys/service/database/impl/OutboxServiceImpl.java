/*
 * Records outgoing messages and their delivery results by handing each call to the outbox DAO from
 * DAOFactory.getInstance(). No state is kept here, and both save variants pass the Outbox object
 * straight through.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.Outbox;
import com.ys.service.database.IOutboxService;

import java.util.List;

public class OutboxServiceImpl implements IOutboxService{

	/**
	 * The hash id, the status and the resend flag are passed together exactly as received.
	 */
	public void updateSendStatus(String hash, String status, boolean resend) {
		DAOFactory.getInstance().getOutboxDAO().updateSendStatus(hash, status, resend);
	}

	public void save(Outbox outbox) {
		DAOFactory.getInstance().getOutboxDAO().save(outbox);
	}

	public void deleteRecord(String ids) {
		DAOFactory.getInstance().getOutboxDAO().deleteRecord(ids);
	}

	/**
	 * Takes the same six filters as getTotal after page and rows; keep them aligned so a grid's
	 * page and count match.
	 */
	public List<Outbox> load(int page, int rows, String phone, String content, String startTime,
			String endTime, int status, int port) {
		return DAOFactory.getInstance().getOutboxDAO().load(page, rows, phone, content, startTime, endTime, status, port);
	}

	public int getTotal(String phone, String content, String startTime, String endTime, int status, int port) {
		return DAOFactory.getInstance().getOutboxDAO().getTotal(phone, content, startTime, endTime, status, port);
	}

	public void deleteAll() {
		DAOFactory.getInstance().getOutboxDAO().deleteAll();
	}

	public List<Outbox> getAll() {
		return DAOFactory.getInstance().getOutboxDAO().getAll();
	}

	public List<Outbox> getSystemAll() {
		return DAOFactory.getInstance().getOutboxDAO().getSystemAll();
	}

	/**
	 * Separate from save: the DAO's saveWithUsername is called instead, with the same Outbox
	 * object.
	 */
	public void saveWithUsername(Outbox outbox) {
		DAOFactory.getInstance().getOutboxDAO().saveWithUsername(outbox);
	}

	/**
	 * Takes no arguments, so which records it touches is decided entirely inside the DAO call.
	 */
	public void updateFailedSMSStatus() {
		DAOFactory.getInstance().getOutboxDAO().updateFailedSMSStatus();
	}
}
