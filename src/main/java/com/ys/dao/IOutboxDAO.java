/*
 * Declares sent-message storage: saving with or without an operating user name, filtered paged
 * loading with a matching count, status updates by hash and for failed sends, and bulk or full
 * deletion.
 */
package com.ys.dao;

import com.ys.domain.database.Outbox;

import java.util.List;

public interface IOutboxDAO {

	public void updateSendStatus(String hash, String status, boolean resend);

	/** 保存发送的短信信息 */
	public void save(Outbox outbox);

	/** 加载发件箱记录 */
	public List<Outbox> load(int page, int rows, String phone, String content, String startTime,
			String endTime, int status, int port);

	/** 查询发件箱记录数 */
	public int getTotal(String phone, String content, String startTime, String endTime,
			int status, int port);

	/** 删除记录 */
	public void deleteRecord(String ids);

	/** 删除所有记录 */
	public void deleteAll();

	/** 获取所有的发送短信对象 */
	public List<Outbox> getAll();
	
	/** 获取系统中所有的发件箱数据 */
	public List<Outbox> getSystemAll();
	
	/** 操作用户名存在时的保存单条短信详情的操作 */
	public void saveWithUsername(Outbox outbox);
	
	/** 更新发送失败的短信状态 */
	public void updateFailedSMSStatus();

}
