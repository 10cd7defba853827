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
	public int getClockSMSCount(String ids, String content, int status, String start, String end);
	public List<ClockSMS> getClockSMSDetail(String ids, String content, int status, String start, String end, int page, int rows);
}
