/*
 * Declares persistence for ClockSMS records. getClockSMSCount and getClockSMSDetail take the same
 * five filters, and the second adds page and rows, so a grid can show a total beside one page.
 */
package com.ys.service.database;

import com.ys.domain.database.ClockSMS;

import java.util.List;

public interface IClockSMSService {
	public void addClockSMS(ClockSMS cs);
	public void deleteClockSMS(String ids);
	public List<ClockSMS> getClockSMS();
	public ClockSMS getClockSMS(int id);
	public void updateClockSMS(ClockSMS cs);
	public void removeClockSMS(int id);
	public int getClockSMSCount(String receivers, String content, int port, String startTime, String endTime);
	public List<ClockSMS> getClockSMSDetail(String receivers, String content, int port, String startTime, String endTime, int page, int rows);
}
