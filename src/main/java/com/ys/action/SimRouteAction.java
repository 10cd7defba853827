/*
 * Struts2 action that saves, edits, removes and pages SIM routes, each pairing a device, a prefix
 * and a port. Request parameters fill the public fields, and each method passes them to the route
 * service obtained from ServiceFactory. It then resets dataMap to success true, adding total and
 * rows for queries. No method catches errors, so a service failure propagates out of the action.
 */
package com.ys.action;

import com.opensymphony.xwork2.ActionSupport;
import com.ys.domain.database.SimRoute;
import com.ys.service.database.ServiceFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimRouteAction extends ActionSupport{

	public int device_id;
	public String prefix;
	/**
	 * Kept as text and passed to SimRoute unchanged.
	 */
	public String port;
	/**
	 * Route id, read only by editSimRoute.
	 */
	public int id;
	/**
	 * page and rows go straight to querySimRouteDetail unchecked.
	 */
	public int page;
	public int rows;
	/**
	 * Comma-separated route ids consumed by removeSimRoute.
	 */
	public String ids;
	
	public Map<String,Object> dataMap=new HashMap<String,Object>();
	
	public String saveSimRoute(){
		SimRoute simRoute=new SimRoute();
		simRoute.setDevice_id(device_id);
		simRoute.setPrefix(prefix);
		simRoute.setPort(port);
		ServiceFactory.getInstance().getSimRouteService().saveSimRoute(simRoute);
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;
	}
	public String editSimRoute(){
		SimRoute simRoute=new SimRoute();
		simRoute.setDevice_id(device_id);
		simRoute.setPort(port);
		simRoute.setPrefix(prefix);
		// The id selects which stored route the edit applies to.
		simRoute.setSimroute_id(id);
		ServiceFactory.getInstance().getSimRouteService().editSimRoute(simRoute);
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;
	}
	public String removeSimRoute(){
		// For example, "3,7" removes routes 3 and 7 with one service call each. A non-numeric part
		// throws NumberFormatException after earlier ids are already removed.
		String[] idStrList=ids.split(",");
		for(String s:idStrList){
			int route_id=Integer.parseInt(s);
			ServiceFactory.getInstance().getSimRouteService().removeSimRoute(route_id);
		}
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;		
	}
	public String querySimRoute(){
		// total counts all routes, not just the requested page.
		int total=ServiceFactory.getInstance().getSimRouteService().querySimRouteTotal();
		List<SimRoute> simRoutes=ServiceFactory.getInstance().getSimRouteService().querySimRouteDetail(page, rows);
		dataMap.clear();
		dataMap.put("success", true);
		dataMap.put("total", total);
		dataMap.put("rows", simRoutes);
		return SUCCESS;		
	}
	
	public String removeAll(){
		
		// The call takes no device or id, so it removes whatever the service holds.
		ServiceFactory.getInstance().getSimRouteService().removeAll();
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;		
	}
	public int getDevice_id() {
		return device_id;
	}
	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public Map<String, Object> getDataMap() {
		return dataMap;
	}
	public void setDataMap(Map<String, Object> dataMap) {
		this.dataMap = dataMap;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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

}
