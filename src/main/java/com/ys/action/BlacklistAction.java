/*
 * Handles blacklist requests by passing request parameters to the blacklist service and reporting
 * results through dataMap. Save, removal by ids, remove-all and keyword storage reply only with a
 * success flag. queryBlacklist passes type, number, page and rows to the service and returns the
 * matching total together with one page of records.
 */
package com.ys.action;

import com.opensymphony.xwork2.ActionSupport;
import com.ys.domain.database.Blacklist;
import com.ys.service.database.ServiceFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlacklistAction extends ActionSupport{
	/**
	 * Request parameters bound through the setters; type and number serve both for saving and as
	 * query arguments.
	 */
	private int type;
	/**
	 * Comma-separated integer ids, for example "3,7,12".
	 */
	private String ids;
	private String number;
	private int page;
	private int rows;
	
	private String keys;
	
	Map<String,Object> dataMap=new HashMap<String,Object>();
	
	public String saveBlacklist(){
		Blacklist obj=new Blacklist();
		obj.setNumber(number);
		obj.setType(type);
		ServiceFactory.getInstance().getBlacklistService().save(obj);
		
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;
	}
	
	public String removeBlacklist(){
		// Example: ids "3,7" removes 3 and then 7. "3, 7" makes parseInt fail on " 7" with
		// NumberFormatException after 3 is already removed, and a null ids throws
		// NullPointerException.
		for(String s:ids.split(",")){
			int id=Integer.parseInt(s);
			ServiceFactory.getInstance().getBlacklistService().remove(id);
		}
		
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;
	}
	
	public String removeAll(){
		ServiceFactory.getInstance().getBlacklistService().removeAll();
		
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;
	}
	
	public String queryBlacklist(){
		int total=ServiceFactory.getInstance().getBlacklistService().getBlacklistCount(type, number);
		List<Blacklist> blacklists=ServiceFactory.getInstance().getBlacklistService().getRecords(type, number, page, rows);
		
		dataMap.clear();
		// total counts every match, while rows holds only the requested page, so a client can
		// derive the page count from total and its page size.
		dataMap.put("total", total);
		dataMap.put("rows", blacklists);
		
		return SUCCESS;
	}
	
	/**
	 * An action method rather than a property setter: it takes no argument and saves the keys
	 * request field through the service.
	 */
	public String setKeyword(){
		ServiceFactory.getInstance().getBlacklistService().saveKeyword(keys);
		
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;
	}
	
	public String getKeyword(){
		String key=ServiceFactory.getInstance().getBlacklistService().readKeyword();
		
		dataMap.clear();
		dataMap.put("success", true);
		// The stored keyword goes out under key, next to the success flag.
		dataMap.put("key", key);
		return SUCCESS;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public Map<String, Object> getDataMap() {
		return dataMap;
	}

	public void setDataMap(Map<String, Object> dataMap) {
		this.dataMap = dataMap;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getKeys() {
		return keys;
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}
	
	
}
