/*
 * Declares ConstSMS persistence. get and getTotal accept the same page, rows and content
 * arguments, so one request's parameters can drive both the rows and the total.
 */
package com.ys.service.database;

import com.ys.domain.database.ConstSMS;

import java.util.List;

public interface IConstSMSService {
	public void save(ConstSMS cs);
	public void edit(int id, String content);
	public void remove(String ids);
	public void removeAll();
	public List<ConstSMS> get(int page, int rows, String content);
	public int getTotal(int page, int rows, String content);
	public List<ConstSMS> getAll();
	public List<ConstSMS> getSystemAll();
}
