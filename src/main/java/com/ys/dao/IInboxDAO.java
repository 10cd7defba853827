/*
 * Declares received-message storage: saving, filtered paged loading with a count that takes the
 * same phone, content, time range, status and port filters, marking read, bulk or full deletion,
 * and a check for unread messages.
 */
package com.ys.dao;

import com.ys.domain.database.Inbox;

import java.util.List;

public interface IInboxDAO {
	public void saveInbox(Inbox inbox);

	public int getMessageCount(String phone, String content, String startTime, String endTime,
			int status, int port);

	public List<Inbox> loadMessages(int page, int rows, String phone, String content, String startTime,
			String endTime, int status, int port);

	/** 设置已经阅读 */
	public void setRead(int id);

	/** 批量删除记录 */
	public void delMessage(String ids);

	/** 核查是否有没有阅读的短信 */
	public int checkNewMessage();

	/** 删除所有记录 */
	public void deleteAll();

	/** 获取所有的记录 */
	public List<Inbox> getAll();
	
	/** 获取系统中所有的接收列表 */
	public List<Inbox> getSystemAll();
}
