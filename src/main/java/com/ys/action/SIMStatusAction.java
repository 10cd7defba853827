/*
 * Struts2 actions that query a device's GSM spans over the device socket and turn the text replies
 * into maps for the view. Each method reads dev_id from the session, looks up that device's
 * socket, and sends a request tagged with a fresh ActionID. It then fetches the reply carrying
 * that ID from the session's ThreadController. getSIMStatus asks about the one span chosen by the
 * port field, and getAllSIMStatus lists all spans and then queries each in turn. getPortList and
 * getAllPorts build selectable port lists, and results land in dataMap or simList, read back
 * through the getters.
 */
package com.ys.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.ys.domain.database.User;
import com.ys.domain.database.UserDevice;
import com.ys.domain.response.SimStatusResponse;
import com.ys.service.database.ServiceFactory;
import com.ys.thread.ThreadController;
import com.ys.utils.Constant;
import com.ys.utils.DeviceManager;
import com.ys.utils.ResponseUtils;
import com.ys.utils.SocketUtils;

import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SIMStatusAction extends ActionSupport{
	
	public SimStatusResponse simStatusResponse=new SimStatusResponse();
	public boolean success;
	
	/**
	 * Reassigned by every action method to the current device's socket.
	 */
	Socket socket;
	/**
	 * Zero-based port set through setPort. The device command takes port+1, and span numbers
	 * parsed from replies are turned back by subtracting one.
	 */
	int port;
	Map<String,Object> dataMap=new HashMap<String,Object>();
	List<Map<String,Object>> simList=new ArrayList<Map<String,Object>>();
	public String getSIMStatus(){
		// Requires dev_id in the session; this unboxing sits outside the try, so a missing value
		// is not handled by the catch below.
		int dev_id=(Integer) ActionContext.getContext().getSession().get("dev_id");
		socket=DeviceManager.getSocketByDevice(dev_id);
		// The ActionID lets readReponse pick out the reply belonging to this request.
		int actionid=Constant.getActionID();
		// The request is CRLF-terminated header lines closed by a blank line; for example, port 0
		// asks for span 1.
		String statusString="ActionID: "+actionid+"\r\n"
				+"Action: SMSCommand\r\n"
				+"command: gsm show span "+(port+1)+"\r\n\r\n";
		
		try {
			PrintWriter writer=new PrintWriter(socket.getOutputStream());
			writer.write(statusString);
			// Flushed before waiting so the request actually leaves the buffer.
			writer.flush();
			ThreadController threadController=(ThreadController) ActionContext.getContext().getSession().get("threadController");
			String str=threadController.readReponse(actionid+"");
			dataMap.clear();
			Map<String,Object> map=new HashMap<String,Object>();
			ResponseUtils.generateResponseMap(map, str);
			// Drops the Response and Privilege header keys so only span fields go out under data.
			map.remove("Response");
			map.remove("Privilege");
			dataMap.put("data",map);
			dataMap.put("success", true);
			setSuccess(true);
		} catch (Exception e) {
			dataMap.clear();
			dataMap.put("success", false);
		}		
		return SUCCESS;
		
	}
	/**
	 * Sends "gsm show spans", then a per-span query for each listed span on the same writer,
	 * reading each reply before sending the next request.
	 */
	public String getAllSIMStatus(){
		int dev_id=(Integer) ActionContext.getContext().getSession().get("dev_id");
		socket=DeviceManager.getSocketByDevice(dev_id);
		int actionid=Constant.getActionID();
		String requestString="ActionID: "+actionid+"\r\n"
				+"Action: SMSCommand\r\n"
				+"command: gsm show spans\r\n\r\n";
		try {
			PrintWriter writer=new PrintWriter(socket.getOutputStream());
			writer.write(requestString);
			writer.flush();
			ThreadController threadController=(ThreadController) ActionContext.getContext().getSession().get("threadController");
			String str=threadController.readReponse(actionid+"");
			
			List<String> response=ResponseUtils.getAllStatusResponse(str);
			List<Map<String,Object>> children=new ArrayList<Map<String,Object>>();
			
			for(String r:response){
				// Text before the first colon ends in the span number. For example, a prefix
				// ending in " 3" gives port 2. A line with no colon makes substring throw, which
				// the catch handles.
				int index=r.indexOf(":");
				String pre=r.substring(0, index);
				String suf=r.substring(index+1,r.length());
				Map<String,Object> map=new HashMap<String,Object>();
				String id=pre.substring(pre.lastIndexOf(" ")+1, pre.length());
				int port=Integer.parseInt(id)-1;
				// Each per-span query gets its own ActionID so its reply is matched separately.
				actionid=Constant.getActionID();
				String statusString="ActionID: "+actionid+"\r\n"
						+"Action: SMSCommand\r\n"
						+"command: gsm show span "+(port+1)+"\r\n\r\n";
				writer.write(statusString);
				writer.flush();
				String responseStr=threadController.readReponse(actionid+"");
			
				ResponseUtils.generateResponseMap(map, responseStr);
				// Renames the "Signal Quality (0,31)" key to "Signal Quality" and keeps its value.
				Object signalQuality=map.get("Signal Quality (0,31)");
				map.remove("Signal Quality (0,31)");
				map.put("Signal Quality", signalQuality);
				map.remove("Response");
				map.remove("Privilege");
				map.put("port", port);
				children.add(map);
			}
			dataMap.clear();
			dataMap.put("rows", children);
			// total counts the spans listed, matching the number of rows.
			dataMap.put("total", response.size());
		} catch (Exception e) {
			dataMap.clear();
			dataMap.put("success", false);
		}
		return SUCCESS;
	}
	/**
	 * Lists spans whose status shows both Up and Active and whose zero-based port is among the
	 * user's allowed SIMs. The first entry is marked selected, and this method has no catch, so
	 * errors propagate.
	 */
	public String getPortList(){
		
		int dev_id=(Integer) ActionContext.getContext().getSession().get("dev_id");
		socket=DeviceManager.getSocketByDevice(dev_id);
		int actionid=Constant.getActionID();
		String requestString="ActionID: "+actionid+"\r\n"
				+"Action: SMSCommand\r\n"
				+"command: gsm show spans\r\n\r\n";
		User user=(User) ActionContext.getContext().getSession().get("user");
		UserDevice userDevice=ServiceFactory.getInstance().getUserDeviceService().findUserDevice(user.getUser_id(), dev_id);
		// Holds zero-based ports, compared directly with the port derived below.
		List<Integer> allowSims=userDevice.getAllowSims();
		
		SocketUtils.sendData(socket, requestString);
		ThreadController threadController=(ThreadController) ActionContext.getContext().getSession().get("threadController");
		String str=threadController.readReponse(actionid+"");
		
		List<String> response=ResponseUtils.getAllStatusResponse(str);
		for(String r:response){
			int index=r.indexOf(":");
			String pre=r.substring(0, index);
			String suf=r.substring(index+1,r.length());
			if(suf.contains("Up")&&suf.contains("Active")){
				
				Map<String,Object> map=new HashMap<String,Object>();
				String id=pre.substring(pre.lastIndexOf(" ")+1, pre.length());
				int port=Integer.parseInt(id)-1;	
				if(allowSims.contains(port)){
					
					map.put("iconCls", "icon-sim");
					map.put("id", port);
					map.put("text", port);
					simList.add(map);
				}
			}
		}
		// Guards get(0) when no span qualifies.
		if(simList.size()!=0){
			
			simList.get(0).put("selected", true);
		}
		
		return SUCCESS;
		
	}
	/**
	 * Builds a list starting with a blank entry of id -1, followed by every listed span regardless
	 * of its state. Errors are swallowed, leaving simList as far as it was built.
	 */
	public String getAllPorts(){
		int dev_id=(Integer) ActionContext.getContext().getSession().get("dev_id");
		socket=DeviceManager.getSocketByDevice(dev_id);
		int actionid=Constant.getActionID();
		String requestString="ActionID: "+actionid+"\r\n"
				+"Action: SMSCommand\r\n"
				+"command: gsm show spans\r\n\r\n";
		try {
			
			SocketUtils.sendData(socket, requestString);
			ThreadController threadController=(ThreadController) ActionContext.getContext().getSession().get("threadController");
			String str=threadController.readReponse(actionid+"");
			
			List<String> response=ResponseUtils.getAllStatusResponse(str);
		
			Map<String,Object> allMap=new HashMap<String,Object>();
			allMap.put("id", -1);
			allMap.put("text", " ");
			simList.add(allMap);
			
			for(String r:response){
				int index=r.indexOf(":");
				String pre=r.substring(0, index);
				String suf=r.substring(index+1,r.length());
				
				Map<String,Object> map=new HashMap<String,Object>();
				String id=pre.substring(pre.lastIndexOf(" ")+1, pre.length());
				int port=Integer.parseInt(id)-1;
				
				map.put("id", port);
				map.put("text", port);
				simList.add(map);
			}
			// Index 0 is always the -1 entry added before the loop, so the blank choice starts
			// selected.
			simList.get(0).put("selected", true);
		} catch (Exception e) {
		}
		return SUCCESS;
	}
		
	public SimStatusResponse getSimStatusResponse() {
		return simStatusResponse;
	}
	public void setSimStatusResponse(SimStatusResponse simStatusResponse) {
		this.simStatusResponse = simStatusResponse;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public Map<String, Object> getDataMap() {
		return dataMap;
	}
	public void setDataMap(Map<String, Object> dataMap) {
		this.dataMap = dataMap;
	}
	public List<Map<String, Object>> getSimList() {
		return simList;
	}
	public void setSimList(List<Map<String, Object>> simList) {
		this.simList = simList;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}

		
}
