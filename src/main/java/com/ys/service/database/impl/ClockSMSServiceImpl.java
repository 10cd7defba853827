/*
 * Implements the ClockSMS service as a pass-through. Each method looks up the DAO through
 * DAOFactory.getInstance() at call time and returns its result as it comes, adding no checks and
 * keeping no state.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.ClockSMS;
import com.ys.service.database.IClockSMSService;

import java.util.List;

public class ClockSMSServiceImpl implements IClockSMSService {

	public void addClockSMS(ClockSMS cs) {
		DAOFactory.getInstance().getClockSMSDAO().addClockSMS(cs);
	}

	public void deleteClockSMS(String ids) {
		DAOFactory.getInstance().getClockSMSDAO().deleteClockSMS(ids);
	}

	public List<ClockSMS> getClockSMS() {
		return DAOFactory.getInstance().getClockSMSDAO().getClockSMS();
	}

	public ClockSMS getClockSMS(int id) {
		return DAOFactory.getInstance().getClockSMSDAO().getClockSMS(id);
	}

	public void updateClockSMS(ClockSMS cs) {
		DAOFactory.getInstance().getClockSMSDAO().updateClockSMS(cs);
	}

	public void removeClockSMS(int id) {
		DAOFactory.getInstance().getClockSMSDAO().removeClockSMS(id);
	}

	public int getClockSMSCount(String receivers, String content, int port, String startTime, String endTime) {
		return DAOFactory.getInstance().getClockSMSDAO().getClockSMSCount(receivers, content, port, startTime, endTime);
	}

	/**
	 * Takes the same filters as the count method, with page and rows appended last.
	 */
	public List<ClockSMS> getClockSMSDetail(String receivers, String content, int port, String startTime, String endTime, int page, int rows) {
		return DAOFactory.getInstance().getClockSMSDAO().getClockSMSDetail(receivers, content, port, startTime, endTime, page, rows);
	}
}
