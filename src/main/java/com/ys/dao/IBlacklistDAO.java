package com.ys.dao;

import com.ys.domain.database.Blacklist;

import java.util.List;

public interface IBlacklistDAO {

	/** 插入黑名单 */
	public void save(Blacklist obj);
	
	/** 删除黑明单 记录*/
	public void remove(int id);
	/** 删除指定用户的黑名单列表*/
	public void removeAll();
	/** 获取黑名单数量 */
	public int getBlacklistCount(int type, String number);
	/** 获取黑明单列表数  根据黑名单类型和指定号码条件查询*/
	public List<Blacklist> getRecords(int type, String number, int page, int rows);
	/**
	 * 判断该号码是否在黑名单列表中
	 * @param user 黑名单所属用户
	 * @param phone 需要判断的号码
	 * @param type 黑明单类型
	 * @return ture : 在黑名单列表中  false : 不在黑名单列表中
	 */
	public boolean isBlacklist(String user, String phone, int type);
	/**
	 * 保存黑名单过滤关键字
	 */
	public void saveKeyword(String keys);
	
	public String readKeyword();
}
