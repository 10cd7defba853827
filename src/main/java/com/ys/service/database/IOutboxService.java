/*
 * Declares outbox persistence. load and getTotal share the number, content, date-range, status and
 * operator filters, with load adding page and rows, and updateSendStatus identifies a message by
 * imei plus message_id.
 */
package com.ys.service.database;

import com.ys.domain.database.Outbox;

import java.util.List;

public interface IOutboxService {
	void updateSendStatus(String imei, String message_id, boolean success);
    void save(Outbox sms);
    List<Outbox> load(int page, int rows, String number, String content, String start, String end, int status, int operator);
    int getTotal(String number, String content, String start, String end, int status, int operator);
    void deleteRecord(String ids);
    void deleteAll();
    List<Outbox> getAll();
    List<Outbox> getSystemAll();
    void saveWithUsername(Outbox outbox);
    void updateFailedSMSStatus();
}
