/*
 * Declares blacklist persistence. getBlacklistCount and getRecords take the same type and number
 * filter, so a pager can show a total beside one page of rows.
 */
package com.ys.service.database;

import com.ys.domain.database.Blacklist;

import java.util.List;

public interface IBlacklistService {
	public void save(Blacklist obj);
	public void remove(int id);
	public void removeAll();
	public int getBlacklistCount(int type, String number);
	public List<Blacklist> getRecords(int type, String number, int page, int rows);
	public boolean isBlacklist(String user, String number, int type);
	public void saveKeyword(String keys);
	public String readKeyword();
}
