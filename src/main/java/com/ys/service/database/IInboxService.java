/*
 * Declares inbox persistence. getMessageCount and loadMessages filter by phone, content, a time
 * range, status and port, and loadMessages adds page and rows.
 */
package com.ys.service.database;

import com.ys.domain.database.Inbox;

import java.util.List;

public interface IInboxService {
	void saveInbox(Inbox inbox);
	int getMessageCount(String phone, String content, String startTime, String endTime, int status, int port);
	List<Inbox> loadMessages(int page, int rows, String phone, String content, String startTime, String endTime, int status, int port);
	void setRead(int id);
	void delMessage(String ids);
	int checkNewMessage();
	void deleteAll();
	List<Inbox> getAll();
	List<Inbox> getSystemAll();
}
