/*
 * Builds a fixed refusal reply: success false, the message "authority fail" and the login page URI
 * under the current context path. For example, a context path of /app gives /app/login.jsp.
 */
package com.ys.action;

import com.opensymphony.xwork2.ActionSupport;

import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.ServletActionContext;

public class ErrorAction extends ActionSupport{
	
	private Map<String ,Object> dataMap=new HashMap<String,Object>();
	public String execute(){
		
		dataMap.clear();
		dataMap.put("success", false);
		dataMap.put("msg", "authority fail");
		dataMap.put("uri", ServletActionContext.getRequest().getContextPath()+"/login.jsp");
		
		return SUCCESS;
	}

	public Map<String, Object> getDataMap() {
		return dataMap;
	}

	public void setDataMap(Map<String, Object> dataMap) {
		this.dataMap = dataMap;
	}

	
}
