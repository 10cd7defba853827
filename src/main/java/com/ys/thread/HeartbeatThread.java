/*
 * Keeps one device connection alive by sending a Ping every minute and waiting for its reply
 * through the device's ThreadController. When no reply arrives, it removes the device's socket,
 * listener and heartbeat entries from DeviceManager. It then calls connect every five seconds
 * until a socket for the IP exists again, and ends.
 */
package com.ys.thread;

import com.ys.utils.Constant;
import com.ys.utils.DeviceManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class HeartbeatThread extends Thread {
	
	private Socket socket;
	private String ip;
	private int dev_id;
	/**
	 * Set by setStop; it is checked after each sleep, so a stopped heartbeat sends no further
	 * Ping.
	 */
	private volatile boolean endFlag = false;
	
	
	public HeartbeatThread(Socket socket, String ip, int dev_id) {
		super();
		this.socket = socket;
		this.ip = ip;
		this.dev_id = dev_id;
	}



	@Override
	public void run() {
		PrintWriter out;
		// The controller is looked up once, so it must be registered under this IP before the
		// thread starts.
		ThreadController controller = DeviceManager.getThread(ip);
		try {
			out = new PrintWriter(socket.getOutputStream());
			while(!endFlag) {
				try {
					Thread.sleep(60 * 1000);
					if(endFlag)
						return;
					// The ActionID links the Ping to its reply, which the listener stores under
					// this id.
					int actionid = Constant.getActionID();
					String cmdText = "ActionID: " + actionid + "\r\n" + "Action: Ping\r\n\r\n";
					System.out.println("Send heartbeat to " + socket.toString() + "data:" + cmdText);
					out.print(cmdText);
					out.flush();
					// readReponse waits about three seconds and returns an empty string on
					// timeout.
					String res = controller.readReponse(actionid + "");
					if(res == null || res.equals("")){
						//超时
						DeviceManager.removeSocket(ip);
						DeviceManager.removeThread(ip);
						DeviceManager.removeHeartbeatThread(ip);
						System.out.println("try reconnect server..");
						while(!DeviceManager.existSocket(ip)) {
							//如果连接上，则退出
							DeviceManager.connect(dev_id);
							Thread.sleep(5 * 1000);
						}
						// Once the IP is connected again, this thread ends instead of resuming
						// pings.
						return;
					}
				} catch (InterruptedException e) {
					System.out.println("Thread.sleep interrupted.");
					return;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



	public void setSocket(Socket socket) {
		this.socket = socket;
	}



	public void setStop() {
		this.endFlag = true;
	}
}
