/*
 * Passes command text from writers, and device replies from listener threads, to callers waiting
 * on an ActionID.
 */
package com.ys.thread;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SharedMemory {
	//平台发送命令的缓存
	private String sharedString=null;
	
	private String request_ip=null;
	/**
	 * Static, so every instance shares one reply map keyed by ActionID, across all devices.
	 */
	public static Map<String,String> responseMap=Collections.synchronizedMap(new HashMap<String,String>());
	
	/**
	 * 将命令写入sharedString字符串中
	 * @param str
	 */
	public synchronized void write(String str,String ip) {
		// 检查资源是否被占用
		while (sharedString != null) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		sharedString = str;
		notify();
	}	
	
	public String getResponse(String actionid){
		String msg = "";
		// 最多等待三次，每次一秒
		for(int i=0; i<3; i++){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return "";
			}
			msg = responseMap.get(actionid);
			if(msg != null){
				responseMap.remove(actionid);
				break;
			}
		}
		// On a timeout or an interrupt, the caller gets an empty string, never null.
		if(msg == null)
			msg = "";
		return msg;
	}
	
	public void putResponse(String actionid, String msg) {
		System.out.println("Received Reponse for ActionID:" + actionid);
		System.out.println(msg);
		responseMap.put(actionid, msg);
	}
}
