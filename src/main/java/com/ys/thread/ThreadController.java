/*
 * Bundles a device's listener thread with the SharedMemory it writes into, so other threads can
 * start or stop the listener and read replies by ActionID. setTCPListenerThread and
 * setSharedMemory must both be called before startTCPListener or readReponse.
 */
package com.ys.thread;

/**
 * 本类用来提供TCP监听器的接口
 */
public class ThreadController {
	
	private TCPListenerThread thread;
	
	private SharedMemory memory;
	
	public void setTCPListenerThread(TCPListenerThread TCPthread){
		this.thread=TCPthread;
		
	}
	
	public void startTCPListener(){
		this.thread.start();
	}
	
	public void pauseTCPListener(){
		try {
			synchronized (this.thread) {
				this.thread.wait();
			}
		} catch (InterruptedException e) {
			System.out.println("TCP监听器被打断");
			e.printStackTrace();
		}
	}
	
	public void stopTCPListener(){
		// Stopping only sets a flag that the listener checks between lines, so the listener ends
		// after its current read returns.
		this.thread.setStop(true);
	}
	
	public void setSharedMemory(SharedMemory sharedMemory){
		this.memory=sharedMemory;
	}

	/**
	 * 读取指定ActionID的响应，超时返回空字符串
	 * @param actionID
	 * @return
	 */
	public String readReponse(String actionID) {
		String response = memory.getResponse(actionID);
		return response;
	}

}
