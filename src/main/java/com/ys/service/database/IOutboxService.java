/*
 * Declares outbox persistence. load and getTotal share the phone, content, time-range, status and
 * port filters, with load adding page and rows, and updateSendStatus identifies a message by its
 * hash id.
 */
package com.ys.service.database;

import com.ys.domain.database.Outbox;

import java.util.List;

public interface IOutboxService {
	void updateSendStatus(String hash, String status, boolean resend);
    void save(Outbox outbox);
    List<Outbox> load(int page, int rows, String phone, String content, String startTime, String endTime, int status, int port);
    int getTotal(String phone, String content, String startTime, String endTime, int status, int port);
    void deleteRecord(String ids);
    void deleteAll();
    List<Outbox> getAll();
    List<Outbox> getSystemAll();
    void saveWithUsername(Outbox outbox);
    void updateFailedSMSStatus();
}
