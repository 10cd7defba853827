package com.ys.dao;

import com.ys.domain.database.ConstSMS;

import java.util.List;

/**
 * Contract for reusable message texts kept per user; the shown implementation scopes most calls to
 * the session user, while getSystemAll reads every row whatever its owner.
 */
public interface IConstSMSDAO {
	
	/** 添加一条模板短信 */
	public void save(ConstSMS constSMS);
	/** 编辑一条模板短信 */
	public void edit(int id, String content);
	/** 删除还任意个数的模板短信 */
	public void remove(String ids);
	/** 删除该用户的所有模板短信 */
	public void removeAll();
	/** 获取指定页上的所有模板短信记录 */
	public List<ConstSMS> get(int page, int rows, String content);
	/** 获取模板短信总记录数 */
	public int getTotal(int page, int rows, String content);
	/** 获取模板短信总数据集 */
	public List<ConstSMS> getAll();
	
	public List<ConstSMS> getSystemAll();
}
