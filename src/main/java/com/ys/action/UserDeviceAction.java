/*
 * Struts action that edits which devices and ports a user may use, and builds the tree the client
 * shows for that choice. getUserDeviceList lists each device with its live ports, marks those
 * stored for the user, and gives each port node the id 'device-port'. alterUserDevice parses that
 * same form back, groups the ports by device and rewrites the user's stored rows.
 */
package com.ys.action;

import com.opensymphony.xwork2.ActionSupport;
import com.ys.domain.database.Device;
import com.ys.domain.database.UserDevice;
import com.ys.service.database.ServiceFactory;
import com.ys.thread.ThreadController;
import com.ys.utils.Constant;
import com.ys.utils.DeviceManager;
import com.ys.utils.LogUtils;
import com.ys.utils.ResponseUtils;
import com.ys.utils.SocketUtils;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("all")
public class UserDeviceAction extends ActionSupport {
	
	/**
	 * Reply of alterUserDevice; deviceList is the tree that getUserDeviceList appends to.
	 */
	public Map<String, Object> dataMap = new HashMap<String, Object>();
	public List<Map<String, Object>> deviceList = new ArrayList<Map<String,Object>>();
	
	public int user_id;
	/**
	 * Comma-separated items, each a device id or 'device-port'.
	 */
	public String device_ids;
	
	public String alterUserDevice() {
		// An empty list removes every device from the user and stops here.
		if (device_ids.equals("")) {
			ServiceFactory.getInstance().getUserDeviceService()
				.removeAllByUser(user_id);
			LogUtils.saveLog(LogUtils.ALTER_USER_DEVICE);
			dataMap.clear();
			dataMap.put("success", true);
			return SUCCESS;
		}
		String[] devices = device_ids.split(",");
		// '3-0,3-2,5' becomes {3: [0, 2], 5: []}: an item without '-' adds its device with no
		// ports, a repeated device id reuses its list, and only the first '-' splits an item.
		Map<String, List<String>> allowDeviceMap = new HashMap<>();
		for (String s : devices) {
			int pos = s.indexOf('-');
			String device_id = "", port = "";
			if (pos >= 0) {
				device_id = s.substring(0, pos);
				port = s.substring(pos+1);
			} else {
				device_id = s;
			}
			if (!allowDeviceMap.containsKey(device_id))
				addNewAllowDevice(allowDeviceMap, device_id);
			if (!port.equals("")) {
				List<String> allowSimList = allowDeviceMap.get(device_id);
				allowSimList.add(port);
			}
		}
		
		// Each device is stored with its ports joined by commas, so the example stores 3 with
		// '0,2' and 5 with ''. Device ids are joined into allowDevice, '3,5' or '5,3' since
		// HashMap order is not fixed, and removeOldAllowInfo gets that list after every device has
		// been written.
		Set<String> deviceSet = allowDeviceMap.keySet();
		String allowDevice = "";
		for (String dev : deviceSet) {
			if (allowDevice.equals(""))
				allowDevice += dev;
			else
				allowDevice += ","+dev;
			List<String> allowSimList = allowDeviceMap.get(dev);
			String sims = "";
			for (String s : allowSimList) {
				if (sims.equals(""))
					sims += s;
				else
					sims += ","+s;
			}
			
			ServiceFactory.getInstance().getUserDeviceService()
				.alterUserDevice(user_id, dev, sims);
		}
		ServiceFactory.getInstance().getUserDeviceService()
			.removeOldAllowInfo(user_id, allowDevice);
		
		LogUtils.saveLog(LogUtils.ALTER_USER_DEVICE);
		
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;
	}
	
	private void addNewAllowDevice(Map<String, List<String>> allowDeviceMap, 
			String device_id) {
		List<String> allowSimList = new ArrayList<String>();
		allowDeviceMap.put(device_id, allowSimList);
	}
	
	/**
	 * Devices for which DeviceManager has no socket get no children entry, so their ports are not
	 * listed.
	 */
	public String getUserDeviceList() {
		List<Device> devices = ServiceFactory.getInstance().getDeviceService().getDevices();
		for (Device d : devices) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", d.getName());
			map.put("id", d.getDevice_id());
			map.put("iconCls", "icon-device");
			UserDevice userDevice = ServiceFactory.getInstance()
					.getUserDeviceService().findUserDevice(user_id, d.getDevice_id());
			List<Integer> sims = new ArrayList<Integer>();
			
			if (userDevice != null) {
				getAllowSimList(sims, userDevice.getSims());
			}
			 
			List<Map<String, Object>> simList = new ArrayList<Map<String,Object>>();
			Socket socket = DeviceManager.getSocket(d.getIp());
			if (socket != null) {
				int actionid = Constant.getActionID();
				// Each request gets a fresh action id, and readReponse is asked for the reply
				// carrying that id.
				String requestString = "ActionID: "+actionid+"\r\n"+
						"Action: SMSCommand\r\n"+
						"command: gsm show spans\r\n\r\n";
				SocketUtils.sendData(socket, requestString);
				ThreadController threadController = DeviceManager.getThread(d.getIp());
				String str = threadController.readReponse(actionid+"");
				List<String> response = ResponseUtils.getAllStatusResponse(str);
				for (String r : response) {
					// For each reply line, the last space-separated word before the first ':' is
					// parsed as a number and reduced by one; a word of 5 gives port 4 and the node
					// id 'deviceId-4'.
					int index = r.indexOf(":");
					String pre = r.substring(0, index);
					r.substring(index+1, r.length());
					Map<String, Object> simMap = new HashMap<String, Object>();
					String id = pre.substring(pre.lastIndexOf(" ")+1, pre.length());
					int port = Integer.parseInt(id)-1;
					
					simMap.put("iconCls", "icon-sim");
					simMap.put("id", d.getDevice_id()+"-"+port);
					simMap.put("text", port);
					// A port is checked when it is among the user's stored sims.
					if (sims.contains(port)) {
						simMap.put("checked", true);
					}
					simList.add(simMap);
				}
				map.put("children", simList);
			}
			deviceList.add(map);
		}
		return SUCCESS;
	}
	
	/**
	 * Adds each comma-separated entry as an Integer; null or blank input adds nothing, and entries
	 * are parsed untrimmed, so ' 1' throws NumberFormatException.
	 */
	private void getAllowSimList(List<Integer> allowSimList, String allowSimStr) {
		if (allowSimStr == null || allowSimStr.trim().equals(""))
			return ;
		String[] strList = allowSimStr.split(",");
		for (String s : strList) {
			allowSimList.add(Integer.parseInt(s));
		}
	}

	public Map<String, Object> getDataMap() {
		return dataMap;
	}

	public void setDataMap(Map<String, Object> dataMap) {
		this.dataMap = dataMap;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getDevice_ids() {
		return device_ids;
	}

	public void setDevice_ids(String device_ids) {
		this.device_ids = device_ids;
	}
	
}
