/*
 * Tracks each connected SMS device by IP address in four static maps: its open socket, the
 * controller of its status listener thread, a count of sent messages still awaiting receipts, and
 * its heartbeat thread. connect opens a TCP socket and sends a text login request. Only on a
 * "Success" reply does it register the socket and start the listener and heartbeat threads under
 * the same IP. Teardown is split across removeSocket, removeThread and removeHeartbeatThread,
 * which each close or stop only their own resource. initCount must run before addCount or subCount
 * have any effect.
 */
package com.ys.utils;

import com.ys.domain.database.Device;
import com.ys.domain.response.LoginResponse;
import com.ys.service.database.ServiceFactory;
import com.ys.thread.HeartbeatThread;
import com.ys.thread.SharedMemory;
import com.ys.thread.TCPListenerThread;
import com.ys.thread.ThreadController;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * 设备连接资源管理器
 */
public class DeviceManager {
	/**
	 * All four maps are keyed by the device IP string, and a later put for the same IP replaces
	 * the earlier entry.
	 */
	private static Map<String, Socket> socketMap = new HashMap<String, Socket>(); //socket连接管理
	private static Map<String, ThreadController> threadMap = new HashMap<String, ThreadController>(); //线程控制管理
	private static Map<String, Integer> countMap = new HashMap<String, Integer>(); //设备当前发送短信数量
	private static Map<String, HeartbeatThread> heartMap = new HashMap<String, HeartbeatThread>();  //心跳线程管理
	
	//添加一个socket到资源管理
	public static void addSocket(String ip, Socket socket) {
		socketMap.put(ip, socket);
	}
	
	//通过ip从资源管理中删除该socket并释放资源
	public static void removeSocket(String ip) {
		// An unknown IP is ignored. Otherwise the socket is closed, and its entry is removed even
		// when close throws.
		if(!socketMap.containsKey(ip)) return;
		
		Socket socket = socketMap.get(ip);
		try {
			socket.close();
		} catch (IOException e) {
			System.out.println("socket close Exception!");
		}
		socketMap.remove(ip);
	}
	
	//通过ip获取socket
	public static Socket getSocket(String ip) {
		return socketMap.get(ip);
	}
	
	//判断该ip的socket是否存在
	public static boolean existSocket(String ip) {
		return socketMap.containsKey(ip);
	}
	
	//添加一个线程控制到资源管理
	public static void addThread(String ip, ThreadController threadController) {
		threadMap.put(ip, threadController);
	}
	
	//通过设备ip删除对应设备的状态监控线程
	public static void removeThread(String ip) {
		ThreadController threadController = threadMap.get(ip);
		// The listener is stopped only if a controller is registered, but the map entry is removed
		// either way.
		if(threadController != null)
			threadController.stopTCPListener();
		threadMap.remove(ip);
	}
	
	//根据ip获取设备对应的线程
	public static ThreadController getThread(String ip) {
		return threadMap.get(ip);
	}
	
	//初始化该ip设备发送短信数量
	public static void initCount(String ip) {
		countMap.put(ip, 0);
	}
	
	//设备短信发送数累加
	public static void addCount(String ip) {
		// Only IPs set up by initCount are counted; other IPs are ignored.
		if(!countMap.containsKey(ip)) return;
		
		int count = countMap.get(ip);
		countMap.put(ip, count + 1);
	}
	
	//设备短信发送数自减（表示已收到回执）
	public static void subCount(String ip) {
		if(!countMap.containsKey(ip)) return;
		
		// The count never goes below zero: a receipt arriving at count 0 leaves it at 0 instead of
		// -1.
		int count = countMap.get(ip) - 1;
		if(count < 0)
			count = 0;
		
		countMap.put(ip, count);
	}
	
	//获取对应设备当前发送数
	public static Integer getCount(String ip) {
		// Returns null for an IP never passed to initCount.
		return countMap.get(ip);
	}
	
	/**
	 * Returns the live map itself, so callers see and can change the same entries.
	 */
	public static Map<String, Socket> getSocketMap() {
		return socketMap;
	}
	
	//创建一个TCP连接
	public static void connect(int dev_id) {
		Device device = ServiceFactory.getInstance().getDeviceService().findDevice(dev_id);
		if(device == null) return;
		
		//创建socket 建立TCP连接
		String ip = device.getIp();
		int port = device.getPort();
		Socket socket = ServerUtils.getSocket(ip, port);
		// A null from ServerUtils.getSocket means the connection failed, and nothing is
		// registered.
		if(socket == null) return;
		
		//发送登陆请求
		String loginStr = "Action: Login\r\nUsername: " + device.getLogin_name() + "\r\nSecret: " + device.getLogin_pwd() + "\r\n\r\n";
		try {
			PrintWriter writer = new PrintWriter(socket.getOutputStream());
			// The login request is a set of header lines, each ended by CRLF, with an empty line
			// marking the end, for example "Action: Login\r\nUsername: u\r\nSecret: p\r\n\r\n".
			writer.write(loginStr); writer.flush();
			
			//接收回应判断是否创建成功
			Scanner scanner = new Scanner(socket.getInputStream());
			LoginResponse loginResponse = ResponseUtils.getLoginResponse(scanner);
			if("Success".equals(loginResponse.getResponse())) {  //连接成功
				DeviceManager.addSocket(ip, socket); //加入资源管理
				
				//创建该设备状态监控线程
				SharedMemory memory = new SharedMemory();
				// One SharedMemory instance is handed to both this listener and its controller.
				TCPListenerThread listener = new TCPListenerThread(socket, device.getIp(), memory); //创建TCP状态监听线程
				listener.setDev_id(device.getDevice_id());
				ThreadController threadController = new ThreadController();
				threadController.setSharedMemory(memory);
				threadController.setTCPListenerThread(listener);
				threadController.startTCPListener(); // 启动该设备的状态监控线程
				
				//加入资源管理
				DeviceManager.addThread(device.getIp(), threadController);
				
				//创建该设备心跳线程
				HeartbeatThread heartbeatThread = new HeartbeatThread(socket, ip, dev_id); //创建心跳线程
				// The heartbeat thread writes over the same socket that the listener reads.
				heartbeatThread.start(); //启动心跳线程
				
				//加入资源管理
				DeviceManager.addHeartbeatThread(device.getIp(), heartbeatThread);
			} else {
				socket.close();
			}
		} catch(IOException e) {
			// An IOException while logging in or reading the reply closes the socket and prints
			// the device name; nothing is retried.
			System.out.println("Cannot connect to device : " + device.getName());
			try {
				socket.close();
			} catch(IOException e1) {
			}
		}
	}
	
	//添加心跳线程到资源管理
	public static void addHeartbeatThread(String ip, HeartbeatThread heartbeatThread) {
		heartMap.put(ip, heartbeatThread);
	}
	
	//根据ip删除对应心跳线程从资源管理中
	public static void removeHeartbeatThread(String ip) {
		HeartbeatThread heartbeatThread = heartMap.get(ip);
		if(heartbeatThread != null)
			heartbeatThread.setStop(); //终止心跳线程
		heartMap.remove(ip);
	}

	//根据设备获取socket
	public static Socket getSocketByDevice(int dev_id) {
		// Returns null both when the device id is unknown and when its IP has no registered
		// socket.
		Device device = ServiceFactory.getInstance().getDeviceService().findDevice(dev_id);  //获取设备
		if(device == null) return null; //不存在该设备
		return DeviceManager.getSocket(device.getIp()); //从资源管理器中获取设备创建的socket
	}
}
