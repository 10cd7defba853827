/*
 * Declares inbox persistence. getMessageCount filters by sn, sender, username, content, age in
 * days and read status, while loadMessages filters by number, content, a date range, status and
 * operator.
 */
package com.ys.service.database;

import com.ys.domain.database.Inbox;

import java.util.List;

public interface IInboxService {
	void saveInbox(Inbox inbox);
	int getMessageCount(String sn, String sender, String username, String content, int beforeDay, int read_status);
	List<Inbox> loadMessages(int page, int rows, String number, String content, String start, String end, int status, int operator);
	void setRead(int id);
	void delMessage(String ids);
	int checkNewMessage();
	void deleteAll();
	List<Inbox> getAll();
	List<Inbox> getSystemAll();
}
