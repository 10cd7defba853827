/*
 * Reads one device socket line by line and groups the lines into messages ended by a blank line.
 * Each message is split into header names and values, then dispatched by its first line. Received
 * SMS go to handleReceiveSMS with the device id, and send updates go to handleUpdateSMS. Anything
 * else goes to handleResponse with the IP and the shared memory, where callers waiting on an
 * ActionID pick it up.
 */
package com.ys.thread;

import com.ys.utils.ResponseUtils;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * 实时监听TCP传回的状态
 */
public class TCPListenerThread extends Thread {

	private String ip=null;
	private Socket socket;
	SharedMemory memory;
	private int dev_id;
	
	/**
	 * Holds the lines of the current message and is emptied after each dispatch.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Reused for every message and cleared at the start of handleResponse.
	 */
	private Map<String, String> rspMap = new HashMap<String, String>();
	
	private volatile boolean stopFlag = false;
	
	//构造函数
	public TCPListenerThread(Socket socket,String ip,SharedMemory memory) {
		this.ip=ip;
		this.socket=socket;
		this.memory=memory;
	}
	
	
	public int getDev_id() {
		return dev_id;
	}


	public void setDev_id(int dev_id) {
		this.dev_id = dev_id;
	}


	@Override
	public void run(){
		Scanner in;
		try {
			in = new Scanner(this.socket.getInputStream());
		} catch (IOException e) {
			System.out.println("Cannot get socket inputsteam");
			return;
		}
		while(!stopFlag){
			// hasNextLine blocks until data arrives, so a stop request takes effect only after the
			// next line; the end of the stream ends the loop.
			if(in.hasNextLine()){
				String line = in.nextLine();
				// 空行表示一条消息结束
				if(line.equals("")){
					handleResponse(list);
					continue;
				}
				list.add(line);
			} else {
				break;
			}
		}
		System.out.println("Read Thread End");
	}


	private void handleResponse(List<String> list) {
		if(list.size() == 0)
			return;
		rspMap.clear();
		for(String item : list){
			int index = item.indexOf(":");
			if(index == -1)
				continue;
			// The value starts two characters after the colon, skipping the ": " separator; for
			// example, "ActionID: 42" gives key ActionID and value 42, and "ID:" an empty value.
			rspMap.put(item.substring(0, index), item.substring(Math.min(index + 2, item.length())));
		}
		// Dispatch checks the first line only; a key repeated within one message keeps its last
		// value.
		if(list.get(0).contains("ReceivedSMS")){
			ResponseUtils.handleReceiveSMS(rspMap, dev_id);
		} else if(list.get(0).contains("UpdateSMSSend")){
			ResponseUtils.handleUpdateSMS(rspMap);
		} else{
			ResponseUtils.handleResponse(rspMap, ip, memory);
		}
		list.clear();
	}
	
	public void setStop(boolean stop){
		this.stopFlag = stop;
	}
	
}
