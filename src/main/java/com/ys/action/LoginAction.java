/*
 * Handles logins and logout by checking credentials through the user service and storing session
 * state. execute logs a user into a chosen device and needs three things: a matching user, a
 * user-device link and a live socket from DeviceManager for the device's IP. Only then does it
 * store user, socket, threadController, dev_id, type 0 and lastDate in the session. login_m stores
 * only user, type 1 and lastDate, so actions that read dev_id or socket cannot rely on it. Logout
 * records the event and clears the whole session.
 */
package com.ys.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.ys.domain.database.Device;
import com.ys.domain.database.User;
import com.ys.domain.database.UserDevice;
import com.ys.service.database.ServiceFactory;
import com.ys.thread.ThreadController;
import com.ys.utils.DeviceManager;
import com.ys.utils.LogUtils;

import java.net.Socket;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginAction extends ActionSupport {
	
	String ip;
	int port;
	int dev_id;
	String user;
	String pwd;
	public String execute(){
		Device device=ServiceFactory.getInstance().getDeviceService().findDevice(dev_id);
		// ip and port come from the stored device, replacing any values bound from the request.
		this.ip=device.getIp();
		this.port = device.getPort();
		User u=ServiceFactory.getInstance().getUserService().findUser(user, pwd);
		if(u==null){
			dataMap.clear();
			dataMap.put("success",false);
			dataMap.put("msg", "invalid username or password");
			return SUCCESS;
		}
		UserDevice userDevice=ServiceFactory.getInstance().getUserDeviceService().findUserDevice(u.getUser_id(), dev_id);
		// A valid account still gets no access unless a user-device record links it to this
		// device.
		if(userDevice==null){
			dataMap.clear();
			dataMap.put("success",false);
			dataMap.put("msg", "no access");
			return SUCCESS;
		}
		Socket socket=DeviceManager.getSocket(ip);
		// No session keys are written when the socket is missing, so the user stays logged out
		// even though the reply still returns SUCCESS.
		if(socket==null){
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("msg", "out of service");
		}
		else {
			dataMap.clear();
			dataMap.put("success", true);
			dataMap.put("msg", "login success");
			ActionContext.getContext().getSession().put("user", u);
			ActionContext.getContext().getSession().put("socket", socket);
			// type 0 marks a device login; login_m stores 1.
			ActionContext.getContext().getSession().put("type", 0);
			ActionContext.getContext().getSession().put("dev_id", dev_id);
			ActionContext.getContext().getSession().put("lastDate", new Date());
			ThreadController threadController=DeviceManager.getThread(ip);
			ActionContext.getContext().getSession().put("threadController", threadController);
			LogUtils.saveLog(LogUtils.LOG_IN);
		}
		return SUCCESS;
	}
	
	public String login_m() {
		User u=ServiceFactory.getInstance().getUserService().login_m(user, pwd);
		dataMap.clear();
		if(u==null){
			dataMap.put("success",false);
			dataMap.put("msg", "invalid username or password");
		}else{
			dataMap.put("success", true);
			ActionContext.getContext().getSession().put("user", u);
			ActionContext.getContext().getSession().put("type", 1);
			ActionContext.getContext().getSession().put("lastDate", new Date());
			LogUtils.saveLog(LogUtils.LOG_IN);
		}
		return SUCCESS;
	}
	
	public String Logout() {
		LogUtils.saveLog(LogUtils.LOG_OUT);
		ActionContext.getContext().getSession().clear();
		return SUCCESS;
	}
	
	/**
	 * Response payload, cleared by each login method before filling; Logout leaves it untouched.
	 */
	Map<String,Object> dataMap=new HashMap<String,Object>();
	public Map<String, Object> getDataMap() {
		return dataMap;
	}
	public void setDataMap(Map<String, Object> dataMap) {
		this.dataMap = dataMap;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public int getDev_id() {
		return dev_id;
	}

	public void setDev_id(int dev_id) {
		this.dev_id = dev_id;
	}

}
