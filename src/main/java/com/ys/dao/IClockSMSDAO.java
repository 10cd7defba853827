/*
 * Contract for storing timed messages, backed by ClockSMSDAOImpl on the clocksms table; the count
 * and detail methods take the same filters, so a page and its total agree when called with equal
 * arguments.
 */
package com.ys.dao;

import com.ys.domain.database.ClockSMS;

import java.util.List;

public interface IClockSMSDAO {

	/** 添加定时短信信息 */
	public void addClockSMS(ClockSMS sms);

	/** 删除发送时间早于指定时间的定时短信 */
	public void deleteClockSMS(String time);

	/** 获取定时短信列表 */
	public List<ClockSMS> getClockSMS();

	/** 获取定时短信对应定时短信对象 */
	public ClockSMS getClockSMS(int id);

	/** 更新定时短信 */
	public void updateClockSMS(ClockSMS clockSMS);

	/** 删除定时短信 */
	public void removeClockSMS(int id);
	
	/** 获取定时短信平台上的定时短信条数 */
	public int getClockSMSCount(String receivers, String content, int port, String startTime, String endTime);

	/** 获取定时短信列表 */
	public List<ClockSMS> getClockSMSDetail(String receivers, String content, int port, String startTime, String endTime, int page, int rows);
}
